/*
 * Drives the enchantment disabling and JEED effect hiding end to end, through a KubeJS startup
 * script that the test registers as event listeners. The disable list becomes a generated
 * enchantment tag json. That tag then hides disabled enchantments from registry key sets, holders
 * and random picks, from tag contents, loaded or received stacks, creative tabs, the enchanting
 * table, the enchantment command argument and librarian trades. Network tag serialization still
 * includes them. The registries and the creative tab are static and outlive each boot. stop
 * therefore reloads with an empty list and a no-op hide so that the next test starts clean. The
 * mutable disabled, hide and tabItems fields are read when events or generators run, not when they
 * are registered.
 */
package com.valnera.superiortweaks.compat.enchantment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.valnera.superiortweaks.compat.kubejs.DisableEnchantmentsEventJS;
import com.valnera.superiortweaks.compat.kubejs.HideJeiEffectsEventJS;

import dev.latvian.mods.kubejs.KubeJS;
import dev.latvian.mods.kubejs.event.EventGroups;
import dev.latvian.mods.kubejs.script.ScriptType;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.regex.Pattern;

import net.minecraft.commands.arguments.ResourceArgument;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagNetworkSerialization;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DisabledEnchantmentsTest {
    /**
     * Registered in this order: mending, fire_aspect, fire_protection, sharpness. The holder-order
     * and first-pick assertions depend on mending coming first.
     */
    private static final Enchantment MENDING = enchantment("mending");
    private static final Enchantment FIRE_ASPECT = enchantment("fire_aspect");
    private static final Enchantment FIRE_PROTECTION = enchantment("fire_protection");
    private static final Enchantment SHARPNESS = enchantment("sharpness");
    /**
     * Key under which KubeJS holds the generated json of the disabled-enchantment tag.
     */
    private static final ResourceLocation DISABLED_JSON = new ResourceLocation("enchantmentdisabletag", "tags/enchantment/disabled");
    /**
     * Every enchantment registered here. Reloading with this list disables them all.
     */
    private static final List<String> ALL = List.of("minecraft:mending", "minecraft:fire_aspect", "minecraft:fire_protection", "minecraft:sharpness");
    private static final ResourceLocation HIDDEN_JSON = new ResourceLocation("jeed", "tags/mob_effect/hidden");
    /** What the creative tab's generator shows; a test sets it before the tabs rebuild. */
    private static CreativeModeTab.DisplayItemsGenerator tabItems = (parameters, output) -> { };

    static {
        // Two of these ids start with "slow", so one regex in the hide test matches both of them.
        for (String effect : List.of("speed", "haste", "slow_falling", "slowness")) {
            ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation(effect), new MobEffect());
        }
        // The tab is registered once for the whole class. Its generator forwards to the tabItems
        // field, so a test can swap the contents before start or a rebuild.
        BuiltInRegistries.f_279662_.m_255290_(ResourceKey.m_135785_(Registries.f_279569_, new ResourceLocation("test")),
            new CreativeModeTab((parameters, output) -> tabItems.accept(parameters, output)));
    }

    @TempDir
    Path gameDir;

    /** What the startup script passes to disable, read each time the data jsons are generated. */
    private Object disabled = List.of();
    /**
     * Stays null unless a test sets it. While null, start registers no hideJeiEffects listener at
     * all.
     */
    private Consumer<HideJeiEffectsEventJS> hide;

    private static Enchantment enchantment(String id) {
        Enchantment enchantment = new Enchantment();
        ForgeRegistries.ENCHANTMENTS.register(new ResourceLocation(id), enchantment);
        return enchantment;
    }

    /**
     * The field is set before booting because the listener reads it on every json generation, not
     * once. Later reloads pick up whatever reload stores in it.
     */
    private void start(Object disable) {
        disabled = disable;
        ModLoader.boot(gameDir);
        EventGroups.ALL.get("SuperiorTweaksEvents").getHandlers().get("disableEnchantments").listen(ScriptType.STARTUP, null,
            event -> {
                ((DisableEnchantmentsEventJS) event).disable(disabled);
                return null;
            }, "startup.js", 1);
        // The listener calls whatever hide holds at event time, so a test can change it before a
        // reload without registering again.
        if (hide != null) {
            EventGroups.ALL.get("SuperiorTweaksEvents").getHandlers().get("hideJeiEffects").listen(ScriptType.STARTUP, null,
                event -> {
                    hide.accept((HideJeiEffectsEventJS) event);
                    return null;
                }, "startup.js", 2);
        }
        ModLoader.startServer();
    }

    /** The script now names these, and the server's data reloads (/reload). */
    private void reload(Object disable) {
        disabled = disable;
        ModLoader.reloadData();
    }

    /** The registries outlive a boot here, so their tags are emptied before the next. */
    @AfterEach
    void stop() {
        // Replaces any hide listener's behaviour with a no-op, so the reload below also drops the
        // hidden-effects json.
        hide = event -> { };
        reload(List.of());
        ModLoader.stopServer();
    }

    /**
     * Builds an enchantment list tag with one level-1 entry per id, in the order given.
     */
    private static ListTag enchantments(String... ids) {
        ListTag list = new ListTag();
        for (String id : ids) {
            list.add(EnchantmentHelper.storeEnchantment(new ResourceLocation(id), 1));
        }
        return list;
    }

    /**
     * Returns the "id" string of each entry, keeping list order, so stripping shows up as a
     * shorter list.
     */
    private static List<String> ids(ListTag list) {
        List<String> ids = new ArrayList<>();
        list.forEach(entry -> ids.add(((CompoundTag) entry).m_128461_("id")));
        return ids;
    }

    /**
     * Builds a saved stack compound with listKey set inside its "tag". Loading it then goes
     * through the path that reads tags from saved data.
     */
    private static CompoundTag saved(Item item, int count, String listKey, ListTag list) {
        CompoundTag tag = new CompoundTag();
        tag.m_128365_(listKey, list);
        CompoundTag saved = new ItemStack(item, count).m_41739_(new CompoundTag());
        saved.m_128365_("tag", tag);
        return saved;
    }

    /**
     * Puts the list straight into a live stack's tag, for the packet round trip and the untouched
     * tab entries.
     */
    private static ItemStack withTag(Item item, String listKey, ListTag list) {
        ItemStack stack = new ItemStack(item);
        stack.m_41784_().m_128365_(listKey, list);
        return stack;
    }

    /**
     * Writes the stack to a buffer and reads it back, the way a received packet is read.
     */
    private static ItemStack throughPacket(ItemStack stack) {
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.m_130055_(stack);
        return buf.readItem();
    }

    /**
     * Every float and bounded int is 0, so any random choice made through it takes the first
     * candidate.
     */
    private static RandomSource first() {
        return new RandomSource() {
            @Override
            public float m_188501_() {
                return 0;
            }

            @Override
            public int m_188503_(int bound) {
                return 0;
            }
        };
    }

    @Test
    void startupScriptDisablesByIdAndRegexIntoTheTag() {
        // One exact id and one regex. The regex matches both fire_ enchantments.
        List<Object> script = List.of("minecraft:mending", Pattern.compile("^minecraft:fire_"));
        start(script);

        // A regex still sees the enchantments it disabled before, so /reload gives the same tag.
        for (int reloads = 0; reloads < 3; reloads++) {
            if (reloads > 0) {
                reload(script);
            }
            // Values come out sorted, with "replace":false.
            assertEquals(JsonParser.parseString("{\"replace\":false,\"values\":[\"minecraft:fire_aspect\",\"minecraft:fire_protection\",\"minecraft:mending\"]}"),
                KubeJS.dataJsons().get(DISABLED_JSON));
            assertTrue(DisabledEnchantments.isDisabled(FIRE_ASPECT));
            assertFalse(DisabledEnchantments.isDisabled(SHARPNESS));
        }

        // An empty string and an id with bad characters match nothing. With nothing disabled, no
        // json is generated at all and mending is enabled again.
        reload(List.of("", "Bad Id!"));
        assertFalse(KubeJS.dataJsons().containsKey(DISABLED_JSON));
        assertFalse(DisabledEnchantments.isDisabled(MENDING));
    }

    @Test
    void registryViewsHideDisabledEnchantments() {
        start("minecraft:mending");

        // Both the Forge and the vanilla key sets leave out mending and reject additions.
        Set<ResourceLocation> forgeKeys = ForgeRegistries.ENCHANTMENTS.getKeys();
        Set<ResourceLocation> keys = BuiltInRegistries.f_256876_.keySet();
        Set<ResourceLocation> enabled = Set.of(new ResourceLocation("fire_aspect"), new ResourceLocation("fire_protection"), new ResourceLocation("sharpness"));
        assertEquals(enabled, forgeKeys);
        assertEquals(enabled, keys);
        assertThrows(UnsupportedOperationException.class, () -> forgeKeys.add(new ResourceLocation("mending")));
        assertThrows(UnsupportedOperationException.class, () -> keys.add(new ResourceLocation("mending")));
        assertEquals(List.of(FIRE_ASPECT, FIRE_PROTECTION, SHARPNESS), BuiltInRegistries.f_256876_.holdersInOrder().stream().map(Holder::m_203334_).toList());
        // The first holder, mending, is picked and re-rolled among the enabled ones.
        assertSame(FIRE_ASPECT, BuiltInRegistries.f_256876_.getRandom(first()).orElseThrow().m_203334_());
        // Only the network form of the disabled tag still names mending.
        assertEquals(List.of(new ResourceLocation("mending")),
            TagNetworkSerialization.serializeToNetwork(BuiltInRegistries.f_256876_).tags().get(DisabledEnchantments.DISABLED.f_203868_()));

        reload(ALL);
        // With every enchantment disabled, nothing is left to re-roll to, so the pick is empty.
        assertTrue(BuiltInRegistries.f_256876_.getRandom(first()).isEmpty());
    }

    @Test
    void stacksLoseDisabledEnchantments() {
        start("minecraft:mending");

        // Loading a saved sword with mending and sharpness keeps only sharpness.
        CompoundTag source = saved(Items.f_42383_, 1, "Enchantments", enchantments("minecraft:mending", "minecraft:sharpness"));
        ItemStack sword = ItemStack.m_41712_(source);
        assertEquals(List.of("minecraft:sharpness"), ids(sword.m_41783_().m_128437_("Enchantments", 10)));
        // the stack keeps its own copy of the loaded tag
        sword.m_41784_().m_128359_("Owner", "Steve");
        assertFalse(source.m_128469_("tag").m_128441_("Owner"));
        // A stored-enchantment book whose only entry is disabled loads as Items.f_42517_.
        ItemStack book = ItemStack.m_41712_(saved(Items.f_42690_, 1, "StoredEnchantments", enchantments("minecraft:mending")));
        assertSame(Items.f_42517_, book.m_41720_());

        ItemStack plain = new ItemStack(Items.f_42383_);
        // Adding a disabled enchantment writes nothing, so the stack gets no tag at all.
        plain.enchant(MENDING, 1);
        assertNull(plain.m_41783_());
        Map<Enchantment, Integer> both = new LinkedHashMap<>();
        both.put(MENDING, 1);
        both.put(SHARPNESS, 5);
        // A LinkedHashMap fixes the order. Only the sharpness entry is written.
        EnchantmentHelper.setEnchantments(both, plain);
        assertEquals(List.of("minecraft:sharpness"), ids(plain.m_41783_().m_128437_("Enchantments", 10)));

        ItemStack read = throughPacket(withTag(Items.f_42383_, "Enchantments", enchantments("minecraft:mending", "minecraft:sharpness")));
        assertEquals(List.of("minecraft:sharpness"), ids(read.m_41783_().m_128437_("Enchantments", 10)));

        // A stack saved with no tag loads with none, and is not flagged as having lost disabled
        // enchantments.
        ItemStack untagged = ItemStack.m_41712_(new ItemStack(Items.f_42383_).m_41739_(new CompoundTag()));
        assertNull(untagged.m_41783_());
        assertFalse(((DisabledEnchantmentStackState) untagged).superiorTweaks$hadDisabledEnchantments());
    }

    @Test
    void creativeTabsRebuildAfterTagsUpdateWithoutStrippedBooks() {
        // Offers one level-1 book for every holder the registry gives out, so disabled ones should
        // be missing.
        tabItems = (parameters, output) -> BuiltInRegistries.f_256876_.holders()
            .forEach(holder -> output.accept(EnchantedBookItem.m_41161_(new EnchantmentInstance(holder.m_203334_(), 1)), CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS));
        start("minecraft:mending");
        FeatureFlagSet features = FeatureFlagSet.of();
        HolderLookup.Provider registries = new HolderLookup.Provider() { };

        // The first rebuild builds the tab contents. A second call with nothing changed returns
        // false. After a reload updates the tags, even with the same list, a rebuild happens
        // again.
        assertTrue(CreativeModeTabs.tryRebuildTabContents(features, false, registries));
        assertFalse(CreativeModeTabs.tryRebuildTabContents(features, false, registries));
        reload("minecraft:mending");
        assertTrue(CreativeModeTabs.tryRebuildTabContents(features, false, registries));

        CreativeModeTab tab = BuiltInRegistries.f_279662_.m_7745_(new ResourceLocation("test"));
        assertEquals(List.of("minecraft:fire_aspect", "minecraft:fire_protection", "minecraft:sharpness"),
            tab.getDisplayItems().stream().map(stack -> ids(EnchantedBookItem.m_41163_(stack)).get(0)).toList());
    }

    @Test
    void enchantingTableSlotWithNothingToOfferCostsNothing() {
        start("minecraft:mending");
        EnchantmentMenu menu = new EnchantmentMenu();
        menu.slotsChanged(new ItemStack(Items.f_42383_));
        // With enchantments still on offer, all three table slots show a cost above zero.
        assertTrue(menu.f_39446_[0] > 0 && menu.f_39446_[1] > 0 && menu.f_39446_[2] > 0);

        reload(ALL);
        menu.slotsChanged(new ItemStack(Items.f_42383_));
        // Once every enchantment is disabled, no slot has anything to offer, and all three costs
        // drop to 0.
        assertEquals(List.of(0, 0, 0), List.of(menu.f_39446_[0], menu.f_39446_[1], menu.f_39446_[2]));
    }

    @Test
    void enchantmentArgumentRejectsDisabledEnchantments() throws CommandSyntaxException {
        start("minecraft:mending");
        ResourceArgument<Enchantment> argument = new ResourceArgument<>(BuiltInRegistries.f_256876_);

        CommandSyntaxException error = assertThrows(CommandSyntaxException.class, () -> argument.parse(new StringReader("minecraft:mending")));
        // The parse error names the disabled id. An enabled id parses to its enchantment.
        assertEquals("Enchantment minecraft:mending is disabled.", error.getMessage());
        assertSame(SHARPNESS, argument.parse(new StringReader("minecraft:sharpness")).m_203334_());
    }

    @Test
    void librarianBookTradesSkipDisabledEnchantments() {
        start(List.of("minecraft:mending", Pattern.compile("^minecraft:fire_")));
        VillagerTrades.EnchantBookForEmeralds trade = new VillagerTrades.EnchantBookForEmeralds(5);
        for (int i = 0; i < 20; i++) {
            // Fresh random sources across 20 offers. Mending and both fire_ enchantments are
            // disabled, so each book holds sharpness.
            MerchantOffer offer = trade.getOffer(null, RandomSource.m_216327_());
            assertEquals(List.of("minecraft:sharpness"), ids(EnchantedBookItem.m_41163_(offer.m_45368_())));
        }

        reload(ALL);
        // With nothing left to offer, the trade gives no offer at all.
        assertNull(trade.getOffer(null, RandomSource.m_216327_()));
    }

    @Test
    void startupScriptHidesJeedEffectsIntoTheTag() {
        hide = event -> {
            // A plain id, an id with an "effect:" prefix and a regex are all accepted, and the
            // invalid string is skipped. The json lists the four matched effects sorted.
            event.hide("minecraft:speed");
            event.hide("effect:minecraft:haste");
            event.hide(Pattern.compile("^minecraft:slow"));
            event.hide("not valid!");
        };
        start(List.of());
        assertEquals(JsonParser.parseString("{\"replace\":false,\"values\":[\"minecraft:haste\",\"minecraft:slow_falling\",\"minecraft:slowness\",\"minecraft:speed\"]}"),
            KubeJS.dataJsons().get(HIDDEN_JSON));

        hide = HideJeiEffectsEventJS::hideAll;
        ModLoader.reloadData();
        // hideAll puts every registered mob effect into the values.
        assertEquals(BuiltInRegistries.f_256974_.m_6566_().size(), KubeJS.dataJsons().get(HIDDEN_JSON).getAsJsonObject().getAsJsonArray("values").size());

        // A script whose only entry is invalid hides nothing, so no json is generated.
        hide = event -> event.hide("not valid!");
        ModLoader.reloadData();
        assertFalse(KubeJS.dataJsons().containsKey(HIDDEN_JSON));
    }

    @Test
    void bookLeftWithoutEnchantmentsBecomesAPlainBook() {
        start("minecraft:mending");

        // A book that keeps at least one enchantment (sharpness) stays the same item and is not
        // flagged as changed.
        ItemStack kept = ItemStack.m_41712_(saved(Items.f_42690_, 1, "StoredEnchantments", enchantments("minecraft:mending", "minecraft:sharpness")));
        assertSame(Items.f_42690_, kept.m_41720_());
        assertFalse(((DisabledEnchantmentStackState) kept).superiorTweaks$changedToUnenchantedItem());

        ItemStack sent = withTag(Items.f_42690_, "StoredEnchantments", enchantments("minecraft:mending"));
        // Count 2 and a RepairCost of 3 survive the change to Items.f_42517_ on read, and the
        // stack is flagged as changed.
        sent.m_41764_(2);
        sent.m_41783_().m_128405_("RepairCost", 3);
        ItemStack read = throughPacket(sent);
        assertSame(Items.f_42517_, read.m_41720_());
        assertEquals(2, read.m_41613_());
        assertEquals(3, read.m_41783_().m_128451_("RepairCost"));
        assertTrue(((DisabledEnchantmentStackState) read).superiorTweaks$changedToUnenchantedItem());
    }

    @Test
    void tagsKeepDisabledMembersOnlyWhileSerializedForTheNetwork() {
        start("minecraft:mending");
        TagKey<Enchantment> treasure = TagKey.m_203882_(Registries.f_256762_, new ResourceLocation("treasure"));
        // Tag contents, the disabled tag itself and direct holder sets are checked separately.
        // Only the disabled tag still yields mending.
        HolderSet.Named<Enchantment> named = BuiltInRegistries.f_256876_.getTag(treasure).orElseThrow();
        Holder<Enchantment> mending = ForgeRegistries.ENCHANTMENTS.getHolder(MENDING).orElseThrow();
        Holder<Enchantment> sharpness = ForgeRegistries.ENCHANTMENTS.getHolder(SHARPNESS).orElseThrow();

        List<Holder<Enchantment>> members = new ArrayList<>();
        named.forEach(members::add);
        assertEquals(List.of(sharpness), members);
        List<Holder<Enchantment>> disabledMembers = new ArrayList<>();
        BuiltInRegistries.f_256876_.getTag(DisabledEnchantments.DISABLED).orElseThrow().forEach(disabledMembers::add);
        assertEquals(List.of(mending), disabledMembers);
        // A direct set built from both holders unwraps to sharpness alone.
        assertEquals(List.of(sharpness), HolderSet.direct(List.of(mending, sharpness)).unwrap().right().orElseThrow());

        // Each serialization opens and closes its own span.
        for (int i = 0; i < 2; i++) {
            // Only during network serialization does the treasure tag list mending again. The
            // serializing flag is back to false after each call, so the next game-side read
            // filters again.
            assertEquals(List.of(new ResourceLocation("mending"), new ResourceLocation("sharpness")),
                TagNetworkSerialization.serializeToNetwork(BuiltInRegistries.f_256876_).tags().get(treasure.f_203868_()));
            assertFalse(DisabledEnchantments.isSerializingTags());
        }
    }

    @Test
    void creativeTabsSkipStrippedDuplicatesAndKeepUntouchedEntries() {
        ItemStack untouchedSword = withTag(Items.f_42383_, "Enchantments", enchantments("minecraft:sharpness"));
        ItemStack untouchedAxe = withTag(Items.f_42386_, "Enchantments", enchantments("minecraft:sharpness"));
        ItemStack untouchedBook = withTag(Items.f_42690_, "StoredEnchantments", enchantments("minecraft:sharpness"));
        // Seven entries go in. Stripping turns the second sword into a copy of untouchedSword. The
        // mending-only book loses every enchantment. The parent-only axe matches untouchedAxe,
        // which comes later. The mending and fire_aspect book keeps fire_aspect.
        tabItems = (parameters, output) -> {
            output.accept(untouchedSword, CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
            output.accept(ItemStack.m_41712_(saved(Items.f_42383_, 1, "Enchantments", enchantments("minecraft:mending", "minecraft:sharpness"))),
                CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
            output.accept(ItemStack.m_41712_(saved(Items.f_42690_, 1, "StoredEnchantments", enchantments("minecraft:mending"))),
                CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
            output.accept(ItemStack.m_41712_(saved(Items.f_42386_, 1, "Enchantments", enchantments("minecraft:mending", "minecraft:sharpness"))),
                CreativeModeTab.TabVisibility.PARENT_TAB_ONLY);
            output.accept(untouchedAxe, CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
            output.accept(ItemStack.m_41712_(saved(Items.f_42690_, 1, "StoredEnchantments", enchantments("minecraft:mending", "minecraft:fire_aspect"))),
                CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
            output.accept(untouchedBook, CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
        };
        start("minecraft:mending");
        // Tabs are rebuilt after start, so the generator runs with mending already disabled.
        assertTrue(CreativeModeTabs.tryRebuildTabContents(FeatureFlagSet.of(), true, new HolderLookup.Provider() { }));

        // A stripped book that differs from a later untouched book of the same item stays.
        CreativeModeTab tab = BuiltInRegistries.f_279662_.m_7745_(new ResourceLocation("test"));
        for (Collection<ItemStack> shown : List.of(tab.getDisplayItems(), tab.getSearchTabDisplayItems())) {
            List<ItemStack> stacks = List.copyOf(shown);
            // Four stacks are left, in order: sword, axe, the fire_aspect book, then the sharpness
            // book. The stripped duplicates are dropped whether they came before or after their
            // untouched match, and so is the book that lost everything. Both the tab view and the
            // search view hold these same four.
            assertEquals(List.of(untouchedSword, untouchedAxe, untouchedBook), List.of(stacks.get(0), stacks.get(1), stacks.get(3)));
            assertEquals(List.of("minecraft:fire_aspect"), ids(EnchantedBookItem.m_41163_(stacks.get(2))));
        }
    }
}
