/*
 * Lets CloseRangeWeaponSwapGoal ask a skeleton to reassess its weapon goal when melee ends.
 */
package com.valnera.superiortweaks.compat.hostilecombat;

public interface DeferredSkeletonGoalReassess {
    void superiorTweaks$requestWeaponGoalReassess();
}
