/*
 * Exercises what Superior Tweaks exposes to KubeJS scripts: the server bindings
 * SuperiorTweaksCooldowns and SuperiorTweaksSanity, the SuperiorTweaksEvents.cooldownExpired event
 * and the SuperiorEvents.hurtThrottled event. Each test starts a server, optionally with a server
 * config, and logs in a player. It subscribes Java lambdas where a script would and calls binding
 * methods by reflection through call, so the asserted values are what a script would receive. Time
 * moves by ticking the server, and the server is stopped after each test.
 */
package com.valnera.superiortweaks.compat.kubejs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import croissantnova.sanitydim.capability.Sanity;
import croissantnova.sanitydim.capability.SanityProvider;

import dev.latvian.mods.kubejs.KubeJS;
import dev.latvian.mods.kubejs.entity.LivingEntityHurtEventJS;
import dev.latvian.mods.kubejs.event.EventGroups;
import dev.latvian.mods.kubejs.event.IEventHandler;
import dev.latvian.mods.kubejs.script.ScriptType;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KubeJsScriptSurfaceTest {
    /**
     * Registered once as minecraft:zombie and minecraft:skeleton, so the "minecraft:zombie" filter
     * on hurtThrottled matches only ZOMBIE.
     */
    private static final EntityType<LivingEntity> ZOMBIE = entityType("zombie");
    private static final EntityType<LivingEntity> SKELETON = entityType("skeleton");
    /**
     * Keys in the damage_type registry, built without registering a DamageType; sources are made
     * straight from these keys.
     */
    private static final ResourceKey<DamageType> PLAYER_ATTACK = damageType("player_attack");
    private static final ResourceKey<DamageType> MOB_ATTACK = damageType("mob_attack");
    private static final ResourceKey<DamageType> FALL = damageType("fall");

    @TempDir
    Path gameDir;

    /**
     * The player logged in by the latest start; a test that calls start again replaces it.
     */
    private ServerPlayer player;

    private static EntityType<LivingEntity> entityType(String id) {
        EntityType<LivingEntity> type = new EntityType<>(MobCategory.MONSTER);
        BuiltInRegistries.f_256780_.m_255290_(ResourceKey.m_135785_(Registries.f_256939_, new ResourceLocation(id)), type);
        return type;
    }

    private static ResourceKey<DamageType> damageType(String id) {
        return ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("damage_type")), new ResourceLocation(id));
    }

    private void start(String serverToml) throws Exception {
        // A null config writes no file, so the mod's defaults apply, including a nonzero throttle
        // window.
        if (serverToml != null) {
            Files.createDirectories(gameDir.resolve("config"));
            Files.writeString(gameDir.resolve("config/superior_tweaks_server.toml"), serverToml);
        }
        ModLoader.boot(gameDir);
        ModLoader.startServer();
        player = login(UUID.randomUUID());
    }

    @AfterEach
    void stop() {
        ModLoader.stopServer();
    }

    private static ServerPlayer login(UUID id) {
        // Builds a player for the given profile id in level m_129783_ and hands it to
        // ModLoader.login. Logging in the same UUID again is how the tests model a reconnect.
        ServerPlayer player = new ServerPlayer(ModLoader.server().m_129783_(), new GameProfile(id, "Alex"));
        ModLoader.login(player);
        return player;
    }

    private static LivingEntity spawn(EntityType<LivingEntity> type) {
        LivingEntity entity = new LivingEntity(type, ModLoader.server().m_129783_());
        ModLoader.server().m_129783_().m_7967_(entity);
        return entity;
    }

    private static void ticks(int count) {
        for (int i = 0; i < count; i++) {
            ModLoader.tickServer();
        }
    }

    private static void listen(String group, String name, Object extra, IEventHandler handler) {
        EventGroups.ALL.get(group).getHandlers().get(name).listen(ScriptType.SERVER, extra, handler, "server.js", 1);
    }

    /** What a script's call on a class binding does: the static method of that name and arity. */
    private static Object call(String binding, String method, Object... args) throws Exception {
        // The binding is taken as a Class, and the first public method with a matching name and
        // parameter count is invoked statically. Overloads of equal arity are not told apart, and
        // boxed int or double arguments reach their parameters by reflective unboxing.
        for (Method candidate : ((Class<?>) KubeJS.bindings(ScriptType.SERVER).get(binding)).getMethods()) {
            if (candidate.getName().equals(method) && candidate.getParameterCount() == args.length) {
                return candidate.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(binding + "." + method);
    }

    @Test
    void skillCooldownExpiresOnTheServerTick() throws Exception {
        start(null);
        List<CooldownExpiredEventJS> expired = new ArrayList<>();
        listen("SuperiorTweaksEvents", "cooldownExpired", null, event -> expired.add((CooldownExpiredEventJS) event));

        // The clock is first moved to 100, so the expiry tick is absolute. Started at 100 for 40,
        // dash has 30 left after 10 ticks; reduced by 10 it has 20, and it fires after 19 + 1
        // ticks, at tick 130.
        ticks(100);
        assertEquals(true, call("SuperiorTweaksCooldowns", "start", player, "dash", 40));
        ticks(10);
        assertEquals(30, call("SuperiorTweaksCooldowns", "remainingTicks", player, "dash"));
        assertEquals(true, call("SuperiorTweaksCooldowns", "reduce", player, "dash", 10));
        ticks(19);
        assertTrue(expired.isEmpty());
        ticks(1);
        assertEquals(1, expired.size());
        assertEquals("dash", expired.get(0).getSkillId());
        assertEquals(130L, expired.get(0).getExpiredAtTick());
        assertSame(player, expired.get(0).getEntity());

        // A blank skill id or a zero duration is refused with false.
        assertEquals(false, call("SuperiorTweaksCooldowns", "start", player, "   ", 40));
        assertEquals(false, call("SuperiorTweaksCooldowns", "start", player, "dash", 0));
    }

    @Test
    void hurtThrottledPostsOncePerWindowAndCanCancelTheAttack() throws Exception {
        start(null);
        List<LivingEntityHurtEventJS> hurts = new ArrayList<>();
        // A one-slot holder the lambda reads: null lets the attack go ahead, false cancels it.
        Boolean[] answer = {null};
        listen("SuperiorEvents", "hurtThrottled", "minecraft:zombie", event -> {
            hurts.add((LivingEntityHurtEventJS) event);
            return answer[0];
        });
        LivingEntity zombie = spawn(ZOMBIE);
        DamageSource hit = new DamageSource(PLAYER_ATTACK, player, player);

        assertTrue(zombie.m_6469_(hit, 1.0F));
        assertEquals(1, hurts.size());
        assertSame(zombie, hurts.get(0).getEntity());
        // After 2 ticks the same attacker and type are still inside the window, so the damage
        // applies but nothing posts.
        ticks(2);
        assertTrue(zombie.m_6469_(hit, 1.0F));
        assertEquals(1, hurts.size());
        // After 5 ticks in total the window has passed, so the event posts again; its false answer
        // cancels the attack, and health stays the same.
        ticks(3);
        answer[0] = false;
        float health = zombie.m_21223_();
        assertFalse(zombie.m_6469_(hit, 1.0F));
        assertEquals(2, hurts.size());
        assertEquals(health, zombie.m_21223_());

        ticks(10);
        // A skeleton falls outside the minecraft:zombie filter, so nothing posts.
        assertTrue(spawn(SKELETON).m_6469_(hit, 1.0F));
        assertEquals(2, hurts.size());

        // Without a cooldown every attack posts.
        ModLoader.stopServer();
        // The key is hurtThrottledCooldownTicks in the kubejsPerformance section; a new list
        // collects what the restarted server posts.
        start("[kubejsPerformance]\nhurtThrottledCooldownTicks = 0\n");
        List<Object> every = new ArrayList<>();
        listen("SuperiorEvents", "hurtThrottled", "minecraft:zombie", every::add);
        LivingEntity another = spawn(ZOMBIE);
        hit = new DamageSource(PLAYER_ATTACK, player, player);
        another.m_6469_(hit, 1.0F);
        another.m_6469_(hit, 1.0F);
        another.m_6469_(hit, 1.0F);
        assertEquals(3, every.size());
    }

    @Test
    void throttleWindowIsPerCausingEntityAndDamageType() throws Exception {
        start(null);
        List<LivingEntity> victims = new ArrayList<>();
        listen("SuperiorEvents", "hurtThrottled", "minecraft:zombie",
            event -> victims.add(((LivingEntityHurtEventJS) event).getEntity()));
        LivingEntity first = spawn(ZOMBIE);
        LivingEntity second = spawn(ZOMBIE);

        // Traced against victims: first and second each post for PLAYER_ATTACK. Second's
        // MOB_ATTACK from the same player posts nothing. FALL with no causing entity posts once
        // for each zombie, and the repeat on first posts nothing.
        first.m_6469_(new DamageSource(PLAYER_ATTACK, player, player), 1.0F);
        second.m_6469_(new DamageSource(PLAYER_ATTACK, player, player), 1.0F);
        second.m_6469_(new DamageSource(MOB_ATTACK, player, player), 1.0F);
        first.m_6469_(new DamageSource(FALL, null, null), 1.0F);
        second.m_6469_(new DamageSource(FALL, null, null), 1.0F);
        first.m_6469_(new DamageSource(FALL, null, null), 1.0F);

        assertEquals(List.of(first, second, first, second), victims);

        // The server stop clears the windows: the new level's clock starts again at 0.
        ModLoader.stopServer();
        ModLoader.startServer();
        listen("SuperiorEvents", "hurtThrottled", "minecraft:zombie",
            event -> victims.add(((LivingEntityHurtEventJS) event).getEntity()));
        LivingEntity third = spawn(ZOMBIE);
        // third's first hit adds one entry to the same list.
        third.m_6469_(new DamageSource(PLAYER_ATTACK, player, player), 1.0F);
        assertEquals(List.of(first, second, first, second, third), victims);
    }

    @Test
    void cooldownsOutliveALogoutButExpireSilentlyWhileOffline() throws Exception {
        start(null);
        List<String> expired = new ArrayList<>();
        listen("SuperiorTweaksEvents", "cooldownExpired", null,
            event -> expired.add(((CooldownExpiredEventJS) event).getSkillId()));
        call("SuperiorTweaksCooldowns", "start", player, "dash", 40);
        call("SuperiorTweaksCooldowns", "start", player, "blink", 15);

        // While the player is logged out the clock runs on: dash drops from 40 to 20 and blink's
        // 15 runs out without posting an event.
        ModLoader.logout(player);
        ticks(20);
        ServerPlayer again = login(player.m_20148_());
        assertEquals(20, call("SuperiorTweaksCooldowns", "remainingTicks", again, "dash"));
        assertEquals(false, call("SuperiorTweaksCooldowns", "isActive", again, "blink"));
        assertTrue(expired.isEmpty());

        // Dash's last 20 ticks run with the player online, so its expiry posts.
        ticks(20);
        assertEquals(List.of("dash"), expired);

        // Only the server stop ends them.
        call("SuperiorTweaksCooldowns", "start", again, "dash", 40);
        ModLoader.stopServer();
        ModLoader.startServer();
        // After a stop and start, the same UUID's dash reads 0 remaining.
        assertEquals(0, call("SuperiorTweaksCooldowns", "remainingTicks", login(again.m_20148_()), "dash"));
    }

    @Test
    void sanityBindingInvertsThePlayersCapabilityAndIsBoundOnlyWithSanityDim() throws Exception {
        start(null);
        Sanity sanity = new Sanity();
        sanity.setSanity(0.25F);
        player.attachCapability(SanityProvider.CAP, sanity);

        // The binding reports 100 × (1 − stored), so a stored 0.25 reads as 75.
        assertEquals(75.0D, (double) call("SuperiorTweaksSanity", "getSanity", player), 1.0E-6D);
        // Writing works the other way round: 40 stores 1 − 0.40 = 0.6, and the call returns true.
        assertEquals(true, call("SuperiorTweaksSanity", "setSanity", player, 40.0D));
        assertEquals(0.6F, sanity.getSanity(), 1.0E-6F);
        // 150 would give 1 − 1.5 = −0.5, but the value kept is 0.
        call("SuperiorTweaksSanity", "setSanity", player, 150.0D);
        assertEquals(0.0F, sanity.getSanity());

        ServerPlayer without = login(UUID.randomUUID());
        // A player with no capability reads 100, and writes to it return false.
        assertEquals(100.0D, call("SuperiorTweaksSanity", "getSanity", without));
        assertEquals(false, call("SuperiorTweaksSanity", "setSanity", without, 40.0D));

        ModLoader.stopServer();
        // Full reboot with sanitydim removed from the mod set; the sanity binding must disappear
        // while the cooldown binding stays.
        ModLoader.begin(gameDir).remove("sanitydim");
        ModLoader.construct();
        ModLoader.loadConfigs();
        ModLoader.setup();
        ModLoader.startServer();
        assertNull(KubeJS.bindings(ScriptType.SERVER).get("SuperiorTweaksSanity"));
        assertNotNull(KubeJS.bindings(ScriptType.SERVER).get("SuperiorTweaksCooldowns"));
    }
}
