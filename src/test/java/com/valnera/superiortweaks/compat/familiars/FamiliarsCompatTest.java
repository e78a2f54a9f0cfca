/*
 * Boots the mod with a chosen [familiarsCompat] config section, logs in an owner carrying familiar
 * data, and checks four behaviours: a spell-power bonus shared across the owner's familiars, the
 * switch that hands that work back to the library, throttled saving of familiar data, and a
 * prefilter on the Druid bonemeal goal. Each test calls boot first, which fills the level, owner
 * and familiarData fields that summon, twoFamiliarsLosingTheSpellbookMidTick and savesOver read. A
 * test that boots twice replaces all three fields. Saves are detected by a change in the stored
 * tag reference, so savesOver counts a save only when a new CompoundTag is stored.
 */
package com.valnera.superiortweaks.compat.familiars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.alshanex.alshanex_familiars.util.AlshanexFamiliarsTags;
import net.alshanex.alshanex_familiars.util.familiars.AlshanexFamiliarGoals;
import net.alshanex.familiarslib.data.PlayerFamiliarData;
import net.alshanex.familiarslib.entity.AbstractSpellCastingPet;
import net.alshanex.familiarslib.item.FamiliarSpellbookItem;
import net.alshanex.familiarslib.registry.CapabilityRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FamiliarsCompatTest {
    /**
     * Identifier of the modifier the shared-attribute path puts on a familiar's spell power;
     * attributeShareRules looks it up to tell the shared path apart from the library's own
     * modifier.
     */
    private static final UUID SHARED_SPELL_POWER = UUID.fromString("a1b2c3d4-1111-4000-8000-000000000001");

    /**
     * Each test gets a fresh directory, and boot writes the server config under its config folder.
     */
    @TempDir
    Path gameDir;

    private ServerLevel level;
    private ServerPlayer owner;
    private PlayerFamiliarData familiarData;

    // Boots with the [familiarsCompat] lines given, starts a server and logs in an owner with familiar data.
    private void boot(String familiarsToml) throws Exception {
        ModLoader.begin(gameDir);
        ModLoader.construct();
        // The config file is written before loadConfigs and setup run, so the [familiarsCompat]
        // values are in force before the server starts.
        Files.createDirectories(gameDir.resolve("config"));
        // An empty familiarsToml leaves only the section header, so every option keeps its
        // default.
        Files.writeString(gameDir.resolve("config/superior_tweaks_server.toml"), "[familiarsCompat]\n" + familiarsToml);
        ModLoader.loadConfigs();
        ModLoader.setup();
        level = ModLoader.startServer().m_129783_();
        owner = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "owner"));
        familiarData = new PlayerFamiliarData();
        // The owner gets a fresh PlayerFamiliarData before login, and savesOver reads the saved
        // tags back from this same object.
        owner.attachCapability(CapabilityRegistry.PLAYER_FAMILIAR_DATA, familiarData);
        ModLoader.login(owner);
    }

    /**
     * Builds an anonymous subclass of the library's familiar whose owner UUID is the logged-in
     * owner's, so it counts toward that owner's share.
     */
    private AbstractSpellCastingPet summon() {
        AbstractSpellCastingPet familiar = new AbstractSpellCastingPet(null, level) {
        };
        familiar.setOwnerUUID(owner.m_20148_());
        level.m_7967_(familiar);
        return familiar;
    }

    // Owner with +0.5 spell power, wearing the spellbook until the second familiar's tick of the next server tick.
    private List<AbstractSpellCastingPet> twoFamiliarsLosingTheSpellbookMidTick() {
        // The first tickServer runs with the spellbook worn and the +0.5 modifier in place; the
        // listener is added only after that tick, so the spellbook survives it.
        owner.m_8061_(EquipmentSlot.CHEST, new ItemStack(new FamiliarSpellbookItem(), 1));
        owner.m_21051_(AttributeRegistry.SPELL_POWER.get()).m_22118_(new AttributeModifier(UUID.randomUUID(), "gear", 0.5, AttributeModifier.Operation.ADDITION));
        AbstractSpellCastingPet first = summon();
        AbstractSpellCastingPet second = summon();
        ModLoader.tickServer();
        // The listener clears the chest slot when the second familiar's living tick fires, after
        // the first familiar has ticked. Nothing here removes it, so it stays registered after the
        // helper returns.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, LivingEvent.LivingTickEvent.class, event -> {
            if (event.getEntity() == second) {
                owner.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
            }
        });
        ModLoader.tickServer();
        return List.of(first, second);
    }

    /**
     * Returns the familiar's spell-power value, which the tests compare against 1.0 for no bonus.
     */
    private static double spellPower(AbstractSpellCastingPet familiar) {
        return familiar.m_21051_(AttributeRegistry.SPELL_POWER.get()).m_22135_();
    }

    @Test
    void sharedAttributesAreWorkedOutOncePerOwnerPerTick() throws Exception {
        boot("");
        List<AbstractSpellCastingPet> familiars = twoFamiliarsLosingTheSpellbookMidTick();

        // Half of the +0.5 bonus is 0.25; split over two familiars, 0.125 rounds to 0.13. The second
        // familiar still sees this tick's spellbook check.
        for (AbstractSpellCastingPet familiar : familiars) {
            assertEquals(1.13, spellPower(familiar), 1e-9);
            // Only general spell power gains the bonus; the fire-specific attribute stays at 1.0.
            assertEquals(1.0, familiar.m_21051_(AttributeRegistry.FIRE_SPELL_POWER.get()).m_22135_());
        }

        // On the next tick the spellbook is already gone, so both familiars drop back to 1.0 with
        // no shared bonus left over.
        ModLoader.tickServer();
        assertEquals(1.0, spellPower(familiars.get(0)));
        assertEquals(1.0, spellPower(familiars.get(1)));

        // Once the owner logs out, its player object is not kept by the caches.
        WeakReference<ServerPlayer> gone = new WeakReference<>(owner);
        // Logging out first releases the server's own hold on the player, so only the caches could
        // still keep it reachable.
        ModLoader.logout(owner);
        owner = null;
        // A single System.gc is not guaranteed to collect, so up to 50 rounds with 10 ms pauses
        // (about half a second) run before the assertion.
        for (int i = 0; i < 50 && gone.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(gone.get());
    }

    @Test
    void attributeShareRules() throws Exception {
        boot("enableAttributeShareOptimization = false\n");
        List<AbstractSpellCastingPet> familiars = twoFamiliarsLosingTheSpellbookMidTick();
        // The library checks the spellbook for each familiar and applies its own modifier.
        assertNull(familiars.get(0).m_21051_(AttributeRegistry.SPELL_POWER.get()).m_22111_(SHARED_SPELL_POWER));
        // Only the first familiar keeps a bonus. The second does its own spellbook check after the
        // listener has removed the spellbook.
        assertTrue(spellPower(familiars.get(0)) > 1.0);
        assertEquals(1.0, spellPower(familiars.get(1)));

        // Booting again replaces level, owner and familiarData, and with default settings the
        // shared modifier shows up on the first familiar.
        boot("");
        familiars = twoFamiliarsLosingTheSpellbookMidTick();
        assertNotNull(familiars.get(0).m_21051_(AttributeRegistry.SPELL_POWER.get()).m_22111_(SHARED_SPELL_POWER));
        // The spellbook is worn again, so the 1.0 results below come from having no active
        // familiar and not from a missing spellbook.
        owner.m_8061_(EquipmentSlot.CHEST, new ItemStack(new FamiliarSpellbookItem(), 1));
        // Putting both familiars in the house leaves zero active familiars to split the bonus
        // over.
        familiars.forEach(familiar -> familiar.setIsInHouse(true));
        ModLoader.tickServer();
        // No active familiar: the shared modifiers go, rather than a split over zero.
        assertEquals(1.0, spellPower(familiars.get(0)));
        assertEquals(1.0, spellPower(familiars.get(1)));
    }

    // The game times at which the familiar's data was saved over the given number of server ticks.
    private List<Long> savesOver(AbstractSpellCastingPet familiar, int ticks) {
        List<Long> saves = new ArrayList<>();
        // The baseline is the tag stored before the first tick, so a save during that tick is
        // counted.
        CompoundTag last = familiarData.getFamiliarData(familiar.m_20148_());
        for (int i = 0; i < ticks; i++) {
            ModLoader.tickServer();
            CompoundTag saved = familiarData.getFamiliarData(familiar.m_20148_());
            // This compares references, not contents: storing a new tag with identical data still
            // counts, and changing the same tag in place would not.
            if (saved != last) {
                // Game time is read after the tick, so a save in the first tick of a fresh server
                // is recorded as 1.
                saves.add(level.m_46467_());
            }
            last = saved;
        }
        return saves;
    }

    @Test
    void unchangedFamiliarDataIsSavedOnlyAtTheFullSaveInterval() throws Exception {
        boot("familiarDataFullSaveInterval = 40\n");
        AbstractSpellCastingPet familiar = summon();

        // With nothing changing, the data is saved at time 1 and then every 40 ticks: 1, 41 and 81
        // within 90 ticks.
        assertEquals(List.of(1L, 41L, 81L), savesOver(familiar, 90));
        // A changed value is saved on the next tick, 91, instead of waiting for 121, and the
        // stored HealthStacks shows the new value.
        familiar.setHealthStacks(2);
        assertEquals(List.of(91L), savesOver(familiar, 10));
        assertEquals(2, familiarData.getFamiliarData(familiar.m_20148_()).m_128451_("HealthStacks"));
    }

    @Test
    void saveThrottleRules() throws Exception {
        boot("enableFamiliarDataUpdateThrottle = false\n");
        // With the throttle off, the data is saved on each of the 3 ticks.
        assertEquals(List.of(1L, 2L, 3L), savesOver(summon(), 3));

        boot("familiarDataFullSaveInterval = 10\n");
        AbstractSpellCastingPet familiar = summon();
        // Below the spec's floor of 40 the default of 1200 ticks applies.
        assertEquals(List.of(1L), savesOver(familiar, 100));
        // A health change counts as changed data, so a save lands at 101, long before the
        // 1200-tick interval.
        familiar.m_21153_(5.0F);
        assertEquals(List.of(101L), savesOver(familiar, 5));
    }

    /**
     * A block that always reports it can be bonemealed and counts its growth calls, so a test can
     * see whether the goal reached the growth step.
     */
    static class Growable extends Block implements BonemealableBlock {
        int grown;

        @Override
        public boolean m_7370_(net.minecraft.world.level.Level level, BlockPos pos, BlockState state, boolean isClient) {
            return true;
        }

        @Override
        public void m_214148_(ServerLevel level, BlockPos pos, BlockState state) {
            grown++;
        }
    }

    // Registers the block, with the Druid growables tag when asked, and places it at its own position.
    private BlockPos place(String id, Block block, boolean druidGrowable) {
        // The Druid growables tag is bound only when druidGrowable is set; an empty list leaves
        // the block untagged.
        BuiltInRegistries.f_256975_.m_255290_(ResourceKey.m_135785_(Registries.f_256747_, new ResourceLocation("test", id)), block)
            .m_205769_(druidGrowable ? List.of(AlshanexFamiliarsTags.DRUID_GROWABLES) : List.of());
        // The x coordinate is the id length, so ids of different lengths get separate spots: crop
        // at x=4, grass at 5, tagged_stone at 12.
        BlockPos pos = new BlockPos(id.length(), 64, 0);
        level.m_7731_(pos, block.m_49966_(), 3);
        return pos;
    }

    @Test
    void druidBonemealSkipsBlocksItCannotGrow() throws Exception {
        boot("");
        AlshanexFamiliarGoals.ApplyBonemealGoal goal = new AlshanexFamiliarGoals.ApplyBonemealGoal();
        Growable taggedGrowable = new Growable();
        Growable untaggedGrowable = new Growable();

        // Tagged and bonemealable, so the block is grown once.
        assertTrue(goal.applyBonemeal(level, place("crop", taggedGrowable, true), owner));
        // Bonemealable but untagged: the prefilter rejects it before any growth call.
        assertFalse(goal.applyBonemeal(level, place("grass", untaggedGrowable, false), owner));
        // Tagged but a plain Block without BonemealableBlock, so it is still rejected.
        assertFalse(goal.applyBonemeal(level, place("tagged_stone", new Block(), true), owner));
        assertEquals(1, taggedGrowable.grown);
        assertEquals(0, untaggedGrowable.grown);

        // With the prefilter off, the same untagged block grows, which shows the tag check comes
        // from this option.
        boot("enableBonemealPrefilter = false\n");
        assertTrue(goal.applyBonemeal(level, place("grass", untaggedGrowable, false), owner));
        assertEquals(1, untaggedGrowable.grown);
    }
}
