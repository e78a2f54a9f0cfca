// Stand-in for Iron's Spellbooks' camera shake: how long it lasts, where it comes from and how far it reaches.
package io.redspace.ironsspellbooks.api.util;

import net.minecraft.world.phys.Vec3;

public record CameraShakeData(int duration, Vec3 origin, float radius) {
}
