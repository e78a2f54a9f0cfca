/*
 * Tests the load-time guards on vanilla code. EntityType.loadEntityRecursive returns null quietly
 * for blank or missing ids. ItemFrame loading removes a malformed Item tag and leaves the frame
 * empty. Entity.MoveFunction answers accept, and the mixin plugin's postApply adds that accept
 * bridge only where the SRG method exists. A pig type is registered in the constructor, which
 * JUnit runs for every test, so minecraft:pig resolves, and CapturedLog collects log lines so the
 * tests can check what is and is not logged.
 */
package com.valnera.superiortweaks.minecraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valnera.superiortweaks.CapturedLog;
import com.valnera.superiortweaks.mixin.SuperiorTweaksMixinPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;

class MinecraftLoadGuardsTest {
    /**
     * Passed to postApply as the applied mixin's name when the bridge is exercised.
     */
    private static final String BRIDGE_MIXIN = "com.valnera.superiortweaks.mixin.minecraft.EntityMoveFunctionConnectorBridgeMixin";
    private static final String MOVE_FUNCTION = "net/minecraft/world/entity/Entity$MoveFunction";
    /**
     * Takes an Entity and three doubles and returns void, the shape shared by the SRG method and
     * accept.
     */
    private static final String MOVE_DESCRIPTOR = "(Lnet/minecraft/world/entity/Entity;DDD)V";

    private final Level level = new Level(null, false);
    private final EntityType<Entity> pig = new EntityType<>(Entity::new, MobCategory.CREATURE);

    MinecraftLoadGuardsTest() {
        // Makes minecraft:pig resolve to this type when an entity tag is loaded.
        BuiltInRegistries.f_256780_.m_255290_(ResourceKey.m_135785_(Registries.f_256939_, new ResourceLocation("pig")), pig);
    }

    private static CompoundTag tag(String key, String value) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_(key, value);
        return tag;
    }

    private static CompoundTag frameTag(String id, String countKey, int count) {
        CompoundTag item = tag("id", id);
        // The count is stored as a byte under a caller-chosen key, so tests can misspell the key
        // or pass 0.
        item.m_128344_(countKey, (byte) count);
        CompoundTag frame = new CompoundTag();
        frame.m_128365_("Item", item);
        return frame;
    }

    // Loads a frame from the tag as the game does; true when the tag still holds its Item.
    private static boolean loadFrame(ItemFrame frame, CompoundTag tag) {
        frame.readAdditionalSaveData(tag);
        // Loading can remove the Item entry from the tag itself, so checking for it afterwards
        // shows whether the guard removed it.
        return tag.m_128441_("Item");
    }

    @Test
    void blankEntityIdsLoadAsNothing() {
        List<String> log = CapturedLog.start();
        List<Entity> mapped = new ArrayList<>();
        Function<Entity, Entity> mapping = entity -> {
            mapped.add(entity);
            return entity;
        };

        // An id of only spaces and a tag with no id both give null without calling the mapping
        // function or logging any EntityType line.
        assertNull(EntityType.loadEntityRecursive(tag("id", "  "), level, mapping));
        assertNull(EntityType.loadEntityRecursive(new CompoundTag(), level, mapping));
        assertTrue(mapped.isEmpty());
        assertTrue(log.stream().noneMatch(line -> line.startsWith("EntityType")), log::toString);

        // A valid id loads the pig, and the mapping function is called exactly once, on that
        // entity.
        Entity loaded = EntityType.loadEntityRecursive(tag("id", "minecraft:pig"), level, mapping);
        assertSame(pig, loaded.m_6095_());
        assertEquals(List.of(loaded), mapped);
    }

    @Test
    void malformedItemFrameItemsAreDropped() {
        Item stone = Items.register("stone", new Item());
        ItemFrame kept = new ItemFrame(null, level);
        assertTrue(loadFrame(kept, frameTag("minecraft:stone", "Count", 1)));
        assertSame(stone, kept.m_31822_().m_41720_());

        CompoundTag withComponents = frameTag("minecraft:stone", "Count", 1);
        withComponents.m_128469_("Item").m_128365_("components", new CompoundTag());
        // The malformed cases are Item stored as a string, a blank id, a components compound, a
        // lowercase count key and a count of 0; each frame loads empty and loses its Item tag.
        List<CompoundTag> malformed = List.of(tag("Item", "oops"), frameTag("  ", "Count", 1), withComponents,
            frameTag("minecraft:stone", "count", 1), frameTag("minecraft:stone", "Count", 0));
        for (CompoundTag tag : malformed) {
            ItemFrame frame = new ItemFrame(null, level);
            assertFalse(loadFrame(frame, tag), tag::toString);
            assertTrue(frame.m_31822_().m_41619_(), tag::toString);
        }
    }

    @Test
    void moveFunctionAcceptForwardsToTheSrgMethod() throws Exception {
        List<Object> received = new ArrayList<>();
        Entity.MoveFunction move = (entity, x, y, z) -> received.addAll(List.of(entity, x, y, z));
        Entity rider = new Entity(pig, level);

        // accept is called by reflection on a lambda of the interface, and the arguments must
        // arrive unchanged and in order.
        Entity.MoveFunction.class.getMethod("accept", Entity.class, double.class, double.class, double.class)
            .invoke(move, rider, 1.0, 2.0, 3.0);

        assertEquals(List.of(rider, 1.0, 2.0, 3.0), received);
    }

    @Test
    void loadGuardsLeaveWellFormedDataToTheGame() {
        List<String> log = CapturedLog.start();
        // An id that is well formed but unknown is left to the game, which logs that it skips the
        // entity.
        assertNull(EntityType.loadEntityRecursive(tag("id", "minecraft:ghost"), level, Function.identity()));
        assertTrue(log.contains("EntityType: Skipping Entity with id minecraft:ghost"), log::toString);

        CompoundTag intCount = frameTag("minecraft:stone", "Count", 1);
        // An int Count is still accepted and the Item is kept; a string Count is removed.
        intCount.m_128469_("Item").m_128405_("Count", 1);
        assertTrue(loadFrame(new ItemFrame(null, level), intCount));
        CompoundTag textCount = frameTag("minecraft:stone", "Count", 1);
        textCount.m_128469_("Item").m_128365_("Count", new StringTag("1"));
        assertFalse(loadFrame(new ItemFrame(null, level), textCount));
        CompoundTag noItem = tag("Facing", "up");
        // A tag with no Item is not changed at all: it still equals a fresh Facing-only tag.
        assertFalse(loadFrame(new ItemFrame(null, level), noItem));
        assertEquals(tag("Facing", "up"), noItem);
    }

    private static ClassNode moveFunctionNode(String... methods) {
        ClassNode node = new ClassNode();
        node.name = MOVE_FUNCTION;
        for (String method : methods) {
            node.methods.add(new MethodNode(Opcodes.ACC_PUBLIC | Opcodes.ACC_ABSTRACT, method, MOVE_DESCRIPTOR, null, null));
        }
        return node;
    }

    /**
     * postApply runs the given number of times on the same node, and the method names are returned
     * in order.
     */
    private static List<String> bridge(ClassNode node, int times) {
        SuperiorTweaksMixinPlugin plugin = new SuperiorTweaksMixinPlugin();
        for (int i = 0; i < times; i++) {
            plugin.postApply(node.name.replace('/', '.'), node, BRIDGE_MIXIN, null);
        }
        return node.methods.stream().map(method -> method.name).toList();
    }

    @Test
    void bridgeIsAddedOnceAndOnlyToAMoveFunctionWithTheSrgMethod() {
        // accept is appended after m_20372_ on the first call and not added again on the second.
        // An existing accept is not duplicated, and nothing is added when the SRG method is
        // missing or the class is not MoveFunction.
        assertEquals(List.of("m_20372_", "accept"), bridge(moveFunctionNode("m_20372_"), 2));
        assertEquals(List.of("accept", "m_20372_"), bridge(moveFunctionNode("accept", "m_20372_"), 1));
        assertEquals(List.of(), bridge(moveFunctionNode(), 1));
        ClassNode otherTarget = moveFunctionNode("m_20372_");
        otherTarget.name = "net/minecraft/world/entity/Entity";
        assertEquals(List.of("m_20372_"), bridge(otherTarget, 1));
    }
}
