// Stand-in for Minecraft's holder sets: a direct list of holders, or a tag's members.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

import com.mojang.datafixers.util.Either;

import net.minecraft.tags.TagKey;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    Either<TagKey<T>, List<Holder<T>>> unwrap();

    static <T> Direct<T> direct(List<Holder<T>> contents) {
        return new Direct<>(contents);
    }

    abstract class ListBacked<T> implements HolderSet<T> {
        protected abstract List<Holder<T>> contents();

        @Override
        public Iterator<Holder<T>> iterator() {
            return contents().iterator();
        }
    }

    class Direct<T> extends ListBacked<T> {
        private final List<Holder<T>> contents;

        Direct(List<Holder<T>> contents) {
            this.contents = List.copyOf(contents);
        }

        @Override
        protected List<Holder<T>> contents() {
            return contents;
        }

        @Override
        public Either<TagKey<T>, List<Holder<T>>> unwrap() {
            return Either.right(contents);
        }
    }

    class Named<T> extends ListBacked<T> {
        private final TagKey<T> key;
        /**
         * An unbound named set reads as empty here, whereas Minecraft's throws when an unbound
         * tag's contents are read.
         */
        private List<Holder<T>> contents = List.of();

        Named(TagKey<T> key) {
            this.key = key;
        }

        // key
        public TagKey<T> m_205839_() {
            return key;
        }

        void bind(List<Holder<T>> members) {
            contents = List.copyOf(members);
        }

        @Override
        protected List<Holder<T>> contents() {
            return contents;
        }

        @Override
        public Either<TagKey<T>, List<Holder<T>>> unwrap() {
            return Either.left(key);
        }
    }
}
