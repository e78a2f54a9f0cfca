// Stand-in for Minecraft's living entity: health, attributes with modifiers, held and worn items, hurt and death.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fluids.FluidType;

public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> slots = new EnumMap<>(EquipmentSlot.class);
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private ItemStack useItem = ItemStack.f_41583_;
    private float health;

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
        health = m_21233_();
    }

    // getAttribute: every attribute is present, at its default until set
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.computeIfAbsent(attribute, AttributeInstance::new);
    }

    public double getAttributeValue(Attribute attribute) {
        return m_21051_(attribute).m_22135_();
    }

    public double m_21133_(Attribute attribute) {
        return getAttributeValue(attribute);
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float value) {
        health = Math.max(0.0F, Math.min(value, m_21233_()));
    }

    public float m_21233_() {
        return (float) getAttributeValue(Attributes.f_22276_);
    }

    // heal
    public void m_5634_(float amount) {
        if (health > 0.0F) {
            m_21153_(health + amount);
        }
    }

    // isDeadOrDying
    public boolean m_21224_() {
        return health <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && !m_21224_();
    }

    // hurt: Forge's attack event may cancel it; the hurt event comes before the health drops
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_() == null || m_9236_().m_5776_() || m_213877_() || m_21224_()) {
            return false;
        }
        if (m_6673_(source)) {
            return false;
        }
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))
                || MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(this))) {
            return false;
        }
        // The full amount comes off health here, while the game first reduces damage by armor,
        // effects and absorption and ignores further hits during its invulnerability ticks after a
        // hit.
        m_21153_(health - amount);
        if (m_21224_()) {
            m_6667_(source);
        }
        return true;
    }

    // die
    public void m_6667_(DamageSource source) {
        if (!MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this))) {
            // This stub removes the entity at once, while the game keeps the body for a 20-tick
            // death animation before removing it.
            remove(RemovalReason.KILLED);
        }
    }

    // causeFallDamage: a hit for each block past the third
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        // The game also takes jump boost levels off the distance before rounding up.
        int damage = (int) Math.ceil((fallDistance - 3.0F) * multiplier);
        return damage > 0 && m_6469_(source, damage);
    }

    public boolean canDrownInFluidType(FluidType type) {
        return type.canDrownIn(this);
    }

    // getMobType
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    // addEffect
    public boolean m_147207_(MobEffectInstance effect, Entity source) {
        if (!m_7301_(effect)) {
            return false;
        }
        // A present effect is replaced outright here, while the game merges the new instance into
        // the existing one.
        effects.put(effect.m_19544_(), effect);
        return true;
    }

    // forceAddEffect
    public void m_147215_(MobEffectInstance effect, Entity source) {
        if (m_7301_(effect)) {
            effects.put(effect.m_19544_(), effect);
        }
    }

    // canBeAffected
    public boolean m_7301_(MobEffectInstance effect) {
        // This stub accepts every effect, while the game refuses some, such as poison and
        // regeneration on undead mobs.
        return true;
    }

    // addEffect: a new effect is added, a present one updated
    public boolean m_7292_(MobEffectInstance effect) {
        MobEffectInstance current = effects.get(effect.m_19544_());
        if (current == null) {
            effects.put(effect.m_19544_(), effect);
            return true;
        }
        return current.m_19558_(effect);
    }

    // hasEffect
    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    // getEffect
    public MobEffectInstance m_21124_(MobEffect effect) {
        return effects.get(effect);
    }

    // removeEffect
    public boolean m_21195_(MobEffect effect) {
        return effects.remove(effect) != null;
    }

    // getItemBySlot
    public ItemStack m_6844_(EquipmentSlot slot) {
        return slots.getOrDefault(slot, ItemStack.f_41583_);
    }

    // setItemSlot
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        slots.put(slot, stack);
    }

    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    public ItemStack m_21206_() {
        return m_6844_(EquipmentSlot.OFFHAND);
    }

    // getItemInHand
    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    // startUsingItem: starts using what the hand holds
    public void m_6672_(InteractionHand hand) {
        useItem = m_21120_(hand);
    }

    // isUsingItem
    public boolean m_6117_() {
        return !useItem.m_41619_();
    }

    // tick: Forge posts the living tick first, as ForgeHooks.onLivingTick does
    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) {
            return;
        }
        super.m_8119_();
        aiStep();
    }

    public void aiStep() {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", health);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128425_("Health", 99)) {
            m_21153_(tag.m_128457_("Health"));
        }
    }

    // getProjectile: a living entity has none of its own
    public ItemStack m_6298_(ItemStack weapon) {
        return ItemStack.f_41583_;
    }
}
