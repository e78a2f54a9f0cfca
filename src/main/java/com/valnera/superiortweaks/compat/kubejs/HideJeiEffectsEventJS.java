/*
 * Gathers script rules for hiding effect entries in JEI and answers whether a given entry uid is
 * hidden. The rules are a hide-everything flag, exact ids, and matchers built from regexes, Java
 * predicates or script functions. matches tests a uid such as "effect:minecraft:speed" in both its
 * prefixed and bare forms. getHiddenEffectIds expands the matchers against every id in
 * BuiltInRegistries.f_256974_.
 */
package com.valnera.superiortweaks.compat.kubejs;

import dev.latvian.mods.kubejs.event.EventJS;
import dev.latvian.mods.kubejs.script.ScriptType;
import dev.latvian.mods.kubejs.util.ListJS;
import dev.latvian.mods.kubejs.util.UtilsJS;
import dev.latvian.mods.rhino.BaseFunction;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class HideJeiEffectsEventJS extends EventJS {
    /**
     * Exact ids, already stripped of any effect: prefix by parseEffectId.
     */
    private final Set<ResourceLocation> hiddenIds = new LinkedHashSet<>();
    private final List<EffectMatcher> matchers = new ArrayList<>();
    private boolean hideAll;

    public void hide(Object value) {
        for (Object raw : ListJS.orSelf(value)) {
            addMatcher(raw);
        }
    }

    public void hideAll() {
        this.hideAll = true;
    }

    /**
     * True only when no rule of any kind has been added.
     */
    public boolean isEmpty() {
        return !this.hideAll && this.hiddenIds.isEmpty() && this.matchers.isEmpty();
    }

    public boolean matches(String uniqueId) {
        if (this.hideAll) {
            return true;
        }

        // Exact ids are compared without the prefix, so "effect:minecraft:speed" hits a stored
        // minecraft:speed. A bare id that m_135830_ rejects skips this check but still reaches the
        // matchers.
        String bareId = stripEffectPrefix(uniqueId);
        if (ResourceLocation.m_135830_(bareId) && this.hiddenIds.contains(new ResourceLocation(bareId))) {
            return true;
        }

        for (EffectMatcher matcher : this.matchers) {
            if (matcher.matches(uniqueId, bareId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Starts from the exact ids and, only when the flag is set or a matcher exists, adds each
     * registry id whose effect: uid matches. Exact ids are returned even when they are not
     * registered.
     */
    public Set<ResourceLocation> getHiddenEffectIds() {
        Set<ResourceLocation> ids = new LinkedHashSet<>(this.hiddenIds);
        if (this.hideAll || !this.matchers.isEmpty()) {
            BuiltInRegistries.f_256974_.m_6566_()
                .stream()
                .filter(id -> matches(normalizeEffectUid(id.toString())))
                .forEach(ids::add);
        }
        return ids;
    }

    private void addMatcher(Object value) {
        // The kinds are tried in order (regex, Java Predicate, script function, text or
        // ResourceLocation, then any other object's toString), and the first kind that applies
        // wins.
        var regex = UtilsJS.parseRegex(value);
        if (regex != null) {
            // A regex hides an entry when it finds a match in either form, so ^minecraft: matches
            // "effect:minecraft:speed" through the bare form.
            this.matchers.add((uniqueId, bareId) ->
                regex.matcher(uniqueId).find() || regex.matcher(bareId).find()
            );
            return;
        }

        if (value instanceof Predicate<?> predicate) {
            this.matchers.add(predicateMatcher(predicate));
            return;
        }

        if (value instanceof BaseFunction function) {
            // The script function is wrapped as a Predicate under ScriptType.STARTUP and is asked
            // about both forms.
            Predicate<String> proxy = UtilsJS.makeFunctionProxy(ScriptType.STARTUP, Predicate.class, function);
            this.matchers.add((uniqueId, bareId) -> proxy.test(uniqueId) || proxy.test(bareId));
            return;
        }

        if (value instanceof CharSequence || value instanceof ResourceLocation) {
            ResourceLocation id = parseEffectId(value.toString());
            if (id != null) {
                this.hiddenIds.add(id);
            }
            return;
        }

        ResourceLocation id = value == null ? null : parseEffectId(value.toString());
        if (id != null) {
            this.hiddenIds.add(id);
        }
    }

    /**
     * Unlike regexes and script functions, a Predicate sees only the full uid and never the bare
     * id. The unchecked cast assumes it accepts strings.
     */
    private static EffectMatcher predicateMatcher(Predicate<?> predicate) {
        @SuppressWarnings("unchecked")
        Predicate<String> stringPredicate = (Predicate<String>) predicate;
        return (uniqueId, bareId) -> stringPredicate.test(uniqueId);
    }

    /**
     * Adds the effect: prefix unless it is already there, so registry ids are tested in the same
     * form as JEI uids.
     */
    private static String normalizeEffectUid(String value) {
        String trimmed = value.trim();
        if (trimmed.startsWith("effect:")) {
            return trimmed;
        }
        return "effect:" + trimmed;
    }

    private static String stripEffectPrefix(String uniqueId) {
        if (uniqueId.startsWith("effect:")) {
            return uniqueId.substring("effect:".length());
        }
        return uniqueId;
    }

    /**
     * Trims the text, strips one effect: prefix and returns null for empty or invalid text: "
     * effect:minecraft:speed " yields minecraft:speed.
     */
    private static ResourceLocation parseEffectId(String value) {
        String trimmed = value.trim();
        if (trimmed.startsWith("effect:")) {
            trimmed = trimmed.substring("effect:".length());
        }
        if (trimmed.isEmpty() || !ResourceLocation.m_135830_(trimmed)) {
            return null;
        }
        return new ResourceLocation(trimmed);
    }

    /**
     * Receives both the uid as given and its bare form, so each kind of rule chooses which form to
     * test.
     */
    private interface EffectMatcher {
        boolean matches(String uniqueId, String bareId);
    }
}
