/*
 * Collects registry ids that scripts ask to disable, from single values or lists, given as plain
 * ids or as regexes. The set keeps insertion order and ignores duplicates, and getDisabled returns
 * the live set rather than a copy.
 */
package com.valnera.superiortweaks.compat.kubejs;

import dev.latvian.mods.kubejs.event.EventJS;
import dev.latvian.mods.kubejs.util.ListJS;
import dev.latvian.mods.kubejs.util.UtilsJS;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class DisableEnchantmentsEventJS extends EventJS {
    private final Set<ResourceLocation> disabled = new LinkedHashSet<>();

    /**
     * Same as add; both unwrap a list or a single value through ListJS.orSelf.
     */
    public void disable(Object values) {
        for (var value : ListJS.orSelf(values)) {
            add(value);
        }
    }

    public void add(Object values) {
        for (var value : ListJS.orSelf(values)) {
            // A value that parses as a regex is never also tried as a plain id.
            var regex = UtilsJS.parseRegex(value);

            // A regex adds every registered id in BuiltInRegistries.f_256876_ that it finds a
            // match in, disabled ones included, since the event is posted while tags serialize.
            if (regex != null) {
                BuiltInRegistries.f_256876_.m_6566_().stream()
                    .filter(id -> regex.matcher(id.toString()).find())
                    .forEach(disabled::add);
                continue;
            }

            var id = parseId(value);
            if (id != null) {
                disabled.add(id);
            }
        }
    }

    public Set<ResourceLocation> getDisabled() {
        return disabled;
    }

    /**
     * Returns null for a null value, for blank text and for trimmed text that
     * ResourceLocation.m_135830_ rejects, so such values are dropped without an error.
     */
    private static ResourceLocation parseId(Object value) {
        if (value instanceof ResourceLocation id) {
            return id;
        }

        if (value == null) {
            return null;
        }

        String text = value.toString().trim();
        if (text.isEmpty() || !ResourceLocation.m_135830_(text)) {
            return null;
        }

        return new ResourceLocation(text);
    }
}
