/*
 * Single-method contract through which an implementing object is asked to clean up its boss bar.
 */
package com.valnera.superiortweaks.compat.eeeabsmobs;

public interface EeeabsBossbarCleanupBridge {
    void superiorTweaks$cleanupBossbar();
}
