// Stand-in for Minecraft's creative tab: the stacks its generator puts in the tab and in the search tab.
package net.minecraft.world.item;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.flag.FeatureFlagSet;

public class CreativeModeTab {
    private final DisplayItemsGenerator generator;
    private Collection<ItemStack> displayItems = List.of();
    private Set<ItemStack> displayItemsSearchTab = Set.of();

    public CreativeModeTab(DisplayItemsGenerator generator) {
        this.generator = generator;
    }

    public void buildContents(ItemDisplayParameters parameters) {
        ItemDisplayBuilder builder = new ItemDisplayBuilder();
        generator.accept(parameters, builder);
        displayItems = builder.f_244363_;
        displayItemsSearchTab = builder.f_244585_;
    }

    public Collection<ItemStack> getDisplayItems() {
        return displayItems;
    }

    public Collection<ItemStack> getSearchTabDisplayItems() {
        return displayItemsSearchTab;
    }

    public interface Output {
        void accept(ItemStack stack, TabVisibility visibility);
    }

    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    public enum TabVisibility {
        PARENT_AND_SEARCH_TABS,
        PARENT_TAB_ONLY,
        SEARCH_TAB_ONLY
    }

    public record ItemDisplayParameters(FeatureFlagSet enabledFeatures, boolean hasPermissions, HolderLookup.Provider holders) {
        public boolean needsUpdate(FeatureFlagSet features, boolean permissions, HolderLookup.Provider provider) {
            return !enabledFeatures.equals(features) || hasPermissions != permissions || holders != provider;
        }
    }

    static class ItemDisplayBuilder implements Output {
        // the tab's contents and the search tab's, each holding a stack once by item and tag
        public final Collection<ItemStack> f_244363_ = typeAndTagSet();
        public final Set<ItemStack> f_244585_ = typeAndTagSet();

        @Override
        public void accept(ItemStack stack, TabVisibility visibility) {
            if (stack.m_41613_() != 1) {
                throw new IllegalArgumentException("Stack size must be exactly 1");
            }
            if (f_244363_.contains(stack) && visibility != TabVisibility.SEARCH_TAB_ONLY) {
                throw new IllegalStateException("Accidentally adding the same item stack twice " + stack);
            }
            // Stacks are added whatever their item's feature flags; Minecraft skips a stack whose
            // item is not enabled in the parameters' features.
            if (visibility != TabVisibility.SEARCH_TAB_ONLY) {
                f_244363_.add(stack);
            }
            if (visibility != TabVisibility.PARENT_TAB_ONLY) {
                f_244585_.add(stack);
            }
        }

        private static Set<ItemStack> typeAndTagSet() {
            List<ItemStack> stacks = new ArrayList<>();
            return new AbstractSet<>() {
                @Override
                public boolean contains(Object other) {
                    return other instanceof ItemStack stack && stacks.stream().anyMatch(entry -> ItemStack.m_150942_(entry, stack));
                }

                @Override
                public boolean add(ItemStack stack) {
                    return !contains(stack) && stacks.add(stack);
                }

                @Override
                public Iterator<ItemStack> iterator() {
                    return stacks.iterator();
                }

                @Override
                public int size() {
                    return stacks.size();
                }
            };
        }
    }
}
