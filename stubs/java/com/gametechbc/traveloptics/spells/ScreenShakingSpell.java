// Stand-in for a Travel Optics spell whose cast shakes the screen through Cataclysm's and Iron's Spellbooks' shakes.
package com.gametechbc.traveloptics.spells;

import com.github.L_Ender.cataclysm.entity.effect.ScreenShake_Entity;

import io.redspace.ironsspellbooks.api.util.CameraShakeData;
import io.redspace.ironsspellbooks.api.util.CameraShakeManager;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ScreenShakingSpell {
    public void onCast(Level level, int spellLevel, LivingEntity entity) {
        ScreenShake_Entity.ScreenShake(level, entity.m_20182_(), 16.0F, 0.1F * spellLevel, 20, 10);
        CameraShakeManager.addCameraShake(new CameraShakeData(20, entity.m_20182_(), 16.0F));
    }
}
