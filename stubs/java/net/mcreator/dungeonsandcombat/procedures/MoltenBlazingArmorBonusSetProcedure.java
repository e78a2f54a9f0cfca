// Stand-in for Dungeons and Combat's molten blazing armor set bonus procedure: every living entity wearing the full set gets its effects each tick.
package net.mcreator.dungeonsandcombat.procedures;

import net.mcreator.dungeonsandcombat.init.DungeonsAndCombatModItems;
import net.mcreator.dungeonsandcombat.init.DungeonsAndCombatModMobEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dungeons_and_combat")
public class MoltenBlazingArmorBonusSetProcedure {
    @SubscribeEvent
    public static void onEntityTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_6844_(EquipmentSlot.HEAD).m_150930_(DungeonsAndCombatModItems.MOLTEN_BLAZING_HELMET.get())
                && entity.m_6844_(EquipmentSlot.CHEST).m_150930_(DungeonsAndCombatModItems.MOLTEN_BLAZING_CHESTPLATE.get())
                && entity.m_6844_(EquipmentSlot.LEGS).m_150930_(DungeonsAndCombatModItems.MOLTEN_BLAZING_LEGGINGS.get())
                && entity.m_6844_(EquipmentSlot.FEET).m_150930_(DungeonsAndCombatModItems.MOLTEN_BLAZING_BOOTS.get())) {
            entity.m_7292_(new MobEffectInstance(DungeonsAndCombatModMobEffects.BURNING_AURA.get(), 20, 0, false, false));
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 20, 0, false, false));
        }
    }
}
