/*
 * Declares the script event groups and handlers this mod posts, which the plugin registers; server
 * handlers are posted during play and the two startup handlers while data files are generated.
 */
package com.valnera.superiortweaks.compat.kubejs;

import dev.latvian.mods.kubejs.bindings.event.EntityEvents;
import dev.latvian.mods.kubejs.entity.LivingEntityHurtEventJS;
import dev.latvian.mods.kubejs.event.EventGroup;
import dev.latvian.mods.kubejs.event.EventHandler;

public final class SuperiorTweaksKubeJsEvents {
    public static final EventGroup GROUP = EventGroup.of("SuperiorTweaksEvents");
    public static final EventGroup SUPERIOR_GROUP = EventGroup.of("SuperiorEvents");

    /**
     * Lives in the separate SuperiorEvents group; it reuses the library's living-entity hurt
     * event, accepts an entity type as an extra argument and lets scripts return a result.
     */
    public static final EventHandler HURT_THROTTLED = SUPERIOR_GROUP.server(
            "hurtThrottled",
            () -> LivingEntityHurtEventJS.class
    ).extra(EntityEvents.SUPPORTS_ENTITY_TYPE).hasResult();
    public static final EventHandler MODULAR_WORKBENCH_CRAFTED = GROUP.server(
        "modularWorkbenchCrafted",
        () -> ModularWorkbenchCraftedEventJS.class
    );
    public static final EventHandler COOLDOWN_EXPIRED = GROUP.server(
        "cooldownExpired",
        () -> CooldownExpiredEventJS.class
    );
    /**
     * Both sprint handlers share SprintStateEventJS; the bridge picks one by the sprint flag.
     */
    public static final EventHandler SPRINT_STARTED = GROUP.server(
        "sprintStarted",
        () -> SprintStateEventJS.class
    );
    public static final EventHandler SPRINT_STOPPED = GROUP.server(
        "sprintStopped",
        () -> SprintStateEventJS.class
    );
    /**
     * Three key handlers share one event class, so scripts tell them apart only by which handler
     * they listen to.
     */
    public static final EventHandler KEY_DOWN = GROUP.server(
        "keyDown",
        () -> KeyInputEventJS.class
    );
    public static final EventHandler KEY_UP = GROUP.server(
        "keyUp",
        () -> KeyInputEventJS.class
    );
    public static final EventHandler KEY_PRESSED = GROUP.server(
        "keyPressed",
        () -> KeyInputEventJS.class
    );
    public static final EventHandler HIDE_JEI_EFFECTS = GROUP.startup("hideJeiEffects", () -> HideJeiEffectsEventJS.class);
    public static final EventHandler DISABLE_ENCHANTMENTS = GROUP.startup("disableEnchantments", () -> DisableEnchantmentsEventJS.class);

    private SuperiorTweaksKubeJsEvents() {
    }
}
