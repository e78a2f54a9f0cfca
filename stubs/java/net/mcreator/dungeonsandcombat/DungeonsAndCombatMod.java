// Stand-in for Dungeons and Combat's mod class: its registers, its advancements and its server work queue.
package net.mcreator.dungeonsandcombat;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.mcreator.dungeonsandcombat.init.DungeonsAndCombatModAttributes;
import net.mcreator.dungeonsandcombat.init.DungeonsAndCombatModEntities;
import net.mcreator.dungeonsandcombat.init.DungeonsAndCombatModItems;
import net.mcreator.dungeonsandcombat.init.DungeonsAndCombatModMobEffects;
import net.mcreator.dungeonsandcombat.init.DungeonsAndCombatModParticleTypes;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.ServerAdvancementManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("dungeons_and_combat")
public class DungeonsAndCombatMod {
    public static final String MODID = "dungeons_and_combat";
    private static final Collection<AbstractMap.SimpleEntry<Runnable, Integer>> workQueue = new ConcurrentLinkedQueue<>();
    /**
     * How many END-phase work passes have run, for tests to observe.
     */
    public static int workPasses;

    public DungeonsAndCombatMod() {
        MinecraftForge.EVENT_BUS.register(this);
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        DungeonsAndCombatModItems.REGISTRY.register(bus);
        DungeonsAndCombatModMobEffects.REGISTRY.register(bus);
        DungeonsAndCombatModParticleTypes.REGISTRY.register(bus);
        DungeonsAndCombatModAttributes.REGISTRY.register(bus);
        DungeonsAndCombatModEntities.REGISTRY.register(bus);
    }

    /**
     * Runs the action on the server after the given number of ticks.
     */
    public static void queueServerWork(int tick, Runnable action) {
        // This stub queues the action whatever thread calls it, unlike the real mod class, which
        // adds it to the queue only when called from a server-side thread group and otherwise
        // drops it.
        workQueue.add(new AbstractMap.SimpleEntry<>(action, tick));
    }

    @SubscribeEvent
    public void tick(TickEvent.ServerTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            workPasses++;
            List<AbstractMap.SimpleEntry<Runnable, Integer>> actions = new ArrayList<>();
            workQueue.forEach(work -> {
                work.setValue(work.getValue() - 1);
                if (work.getValue() == 0) {
                    actions.add(work);
                }
            });
            actions.forEach(work -> work.getKey().run());
            workQueue.removeAll(actions);
        }
    }

    /**
     * Stands in for the advancement files of the mod's data pack, which the server loads as it starts.
     */
    @SubscribeEvent
    public void addAdvancements(ServerStartingEvent event) {
        ServerAdvancementManager advancements = event.getServer().m_129889_();
        advancements.add(new Advancement(new ResourceLocation(MODID, "origin"), "read_manual"));
        for (String path : new String[] {"the_bounty_hunter", "the_exiled", "the_forgotten_knight", "the_oni_slayer",
                "the_rogue", "the_titan", "the_vagabond"}) {
            advancements.add(new Advancement(new ResourceLocation(MODID, path), "choosed"));
        }
        advancements.add(new Advancement(new ResourceLocation(MODID, "the_new_god_of_the_sun"), "blessed_gold_set"));
    }
}
