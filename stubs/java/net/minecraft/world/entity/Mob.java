// Stand-in for Minecraft's mob: a goal selector ticked in its server AI step with sensing, navigation and look/move controls; target, aggression, no-AI, held item use, swings, drop chances and melee hits.
package net.minecraft.world.entity;

import java.util.function.Predicate;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    private static final ResourceKey<DamageType> MOB_ATTACK = ResourceKey.m_135785_(
        ResourceKey.m_135788_(new ResourceLocation("damage_type")), new ResourceLocation("mob_attack"));

    public final GoalSelector f_21345_ = new GoalSelector();
    private final LookControl lookControl = new LookControl(this);
    private final MoveControl moveControl = new MoveControl(this);
    private final PathNavigation navigation = new PathNavigation(this);
    private final Sensing sensing = new Sensing(this);
    private final RandomSource random = RandomSource.m_216327_();
    private final float[] handDropChances = {0.085F, 0.085F};
    private LivingEntity target;
    private boolean aggressive;
    private boolean noAi;
    private float yRot;
    private float xRot;
    // xxa, zza: sideways and forward movement input
    public float f_20900_;
    public float f_20902_;
    // swinging, swingingArm
    public boolean f_20911_;
    public InteractionHand f_20912_;
    private int swingTime;
    private InteractionHand usedHand;
    private int useTicks;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (level != null && !level.f_46443_) {
            registerGoals();
        }
    }

    protected void registerGoals() {
    }

    // aiStep: item use and swing progress, then on the server the AI step
    @Override
    public void aiStep() {
        if (usedHand != null) {
            useTicks++;
        }
        if (f_20911_ && ++swingTime >= 6) {
            swingTime = 0;
            f_20911_ = false;
        }
        super.aiStep();
        if (!m_9236_().f_46443_ && !noAi) {
            serverAiStep();
        }
    }

    // serverAiStep, in the game's order
    protected void serverAiStep() {
        // No target selector runs here, and the custom step m_8024_ runs last, while the game
        // ticks its target selector with the goal selector and calls the custom step after
        // navigation, before the move and look controls.
        sensing.m_26789_();
        f_21345_.tick();
        navigation.m_7638_();
        moveControl.m_8126_();
        lookControl.m_8128_();
        m_8024_();
    }

    // customServerAiStep
    protected void m_8024_() {
    }

    // getTarget
    public LivingEntity m_5448_() {
        return target;
    }

    // setTarget
    public void m_6710_(LivingEntity newTarget) {
        target = newTarget;
    }

    // setAggressive
    public void m_21561_(boolean value) {
        aggressive = value;
    }

    // isAggressive
    public boolean m_5912_() {
        return aggressive;
    }

    // isNoAi
    public boolean m_21525_() {
        return noAi;
    }

    public PathNavigation m_21573_() {
        return navigation;
    }

    public LookControl m_21563_() {
        return lookControl;
    }

    public MoveControl m_21566_() {
        return moveControl;
    }

    public Sensing m_21574_() {
        return sensing;
    }

    public RandomSource m_217043_() {
        return random;
    }

    // lookAt: turns the body toward the entity's eyes by at most the given degrees
    public void m_21391_(Entity entity, float maxYRot, float maxXRot) {
        double dx = entity.m_20185_() - m_20185_();
        double dz = entity.m_20189_() - m_20189_();
        double dy = entity.m_20227_(0.85D) - m_20227_(0.85D);
        float wantedY = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        float wantedX = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        xRot = rotlerp(xRot, wantedX, maxXRot);
        yRot = rotlerp(yRot, wantedY, maxYRot);
    }

    private static float rotlerp(float from, float to, float max) {
        float delta = ((to - from) % 360.0F + 540.0F) % 360.0F - 180.0F;
        return from + Math.max(-max, Math.min(max, delta));
    }

    // setYRot
    public void m_146922_(float value) {
        yRot = value;
    }

    // setSpeed: for a mob the speed is its forward input
    public void m_7910_(float value) {
        m_21564_(value);
    }

    // setZza
    public void m_21564_(float value) {
        f_20902_ = value;
    }

    // setXxa
    public void m_21570_(float value) {
        f_20900_ = value;
    }

    // setDropChance
    public void m_21409_(EquipmentSlot slot, float chance) {
        // Only the two hand slots keep a chance here, and a chance set for an armor slot is
        // ignored, so m_21519_ gives 0.085 for armor, while the game stores armor drop chances
        // too.
        if (slot.ordinal() < handDropChances.length) {
            handDropChances[slot.ordinal()] = chance;
        }
    }

    // getEquipmentDropChance
    protected float m_21519_(EquipmentSlot slot) {
        return slot.ordinal() < handDropChances.length ? handDropChances[slot.ordinal()] : 0.085F;
    }

    // isHolding
    public boolean m_21093_(Predicate<ItemStack> predicate) {
        return predicate.test(m_21205_()) || predicate.test(m_21206_());
    }

    // startUsingItem
    public void m_6672_(InteractionHand hand) {
        if (!m_21120_(hand).m_41619_() && usedHand == null) {
            usedHand = hand;
            useTicks = 0;
        }
    }

    // isUsingItem
    public boolean m_6117_() {
        return usedHand != null;
    }

    // getTicksUsingItem
    public int m_21252_() {
        return usedHand == null ? 0 : useTicks;
    }

    // stopUsingItem
    public void m_5810_() {
        usedHand = null;
        useTicks = 0;
    }

    // swing
    public void m_6674_(InteractionHand hand) {
        if (!f_20911_ || swingTime >= 3) {
            swingTime = -1;
            f_20911_ = true;
            f_20912_ = hand;
        }
    }

    // doHurtTarget: a mob attack of the mob's attack damage
    public boolean m_7327_(Entity entity) {
        // The game's melee hit also adds enchantment damage, knockback and fire aspect, none of
        // which this stub applies.
        return entity instanceof LivingEntity living
            && living.m_6469_(new DamageSource(MOB_ATTACK, this, this), (float) m_21133_(Attributes.f_22281_));
    }
}
