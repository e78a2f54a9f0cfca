/*
 * Keeps the manual item and tag to Apotheosis category overrides, read from TOML files under the
 * Forge config directory. On load it writes a commented default file if the primary file is
 * missing. It reads a legacy file first, when one exists, and then the primary file. The parsed
 * entries become an immutable State snapshot in a volatile field. The snapshot is built lazily on
 * the first lookup and replaced whenever reload is called. A lookup checks the item id map first,
 * then the tag overrides in list order.
 */
package com.valnera.superiortweaks.compat.apotheosis;

import com.valnera.superiortweaks.SuperiorTweaksMod;
import com.valnera.superiortweaks.config.SuperiorTweaksConfig;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import dev.shadowsoffire.apotheosis.adventure.loot.LootCategory;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.FMLPaths;

public final class ApotheosisCategoryManualOverrides {
    /**
     * Resolved against the Forge config directory, so the file lives in a superior_tweaks
     * subfolder there.
     */
    private static final String PRIMARY_FILE = "superior_tweaks/apotheosis_categories.toml";
    private static final String LEGACY_APOTHIC_COMPAT_FILE = "apothic_compat.toml";
    /**
     * Written only when the primary file does not exist. Both sections start empty, so a fresh
     * file adds no overrides.
     */
    private static final String DEFAULT_CONTENTS = """
        # Superior Tweaks: Apotheosis loot category overrides.
        #
        # Maps Minecraft items or item tags to Apotheosis loot categories.
        # This only changes equipment category detection. It does not define
        # item-specific affix or gem pools.
        #
        # Built-in Apotheosis category names:
        #   sword, heavy_weapon, trident, bow, crossbow, shield,
        #   helmet, chestplate, leggings, boots, pickaxe, shovel, none
        #
        # Other mods may register extra category names. Any category that
        # LootCategory.byId resolves at reload time is accepted.
        #
        # Item overrides win over tag overrides and automatic compat rules.
        # Keys must be quoted because ids contain ':'.
        #
        # Example:
        #   "some_mod:greatsword" = "heavy_weapon"
        [item_overrides]

        # Example:
        #   "superior:forced_heavy_weapons" = "heavy_weapon"
        [tag_overrides]
        """;

    /**
     * Replaced as a whole and never mutated, so a reader holding one snapshot sees either all old
     * or all new entries.
     */
    private static volatile State state = State.empty();
    /**
     * Set only after state is assigned and under the class lock. A reader that sees true therefore
     * also sees the loaded state.
     */
    private static volatile boolean loaded;

    private ApotheosisCategoryManualOverrides() {
    }

    /**
     * Returns null when the feature is disabled or nothing matches. Legacy tag entries sit before
     * primary ones in the list, so when both files list the same tag, the legacy entry matches
     * first.
     */
    public static LootCategory get(ItemStack stack, ResourceLocation itemId) {
        if (!SuperiorTweaksConfig.isApotheosisManualCategoryOverridesEnabled()) {
            return null;
        }
        ensureLoaded();
        // The volatile field is read once, so the item and tag lookups below use the same snapshot
        // even if a reload runs concurrently.
        State current = state;
        LootCategory itemCategory = current.itemOverrides().get(itemId);
        if (itemCategory != null) {
            return itemCategory;
        }
        for (TagOverride override : current.tagOverrides()) {
            if (stack.m_204117_(override.tag())) {
                return override.category();
            }
        }
        return null;
    }

    /**
     * Always rereads the files, even if already loaded. It shares the class lock with
     * ensureLoaded, so the two never load at once.
     */
    public static ReloadResult reload() {
        synchronized (ApotheosisCategoryManualOverrides.class) {
            state = load();
            loaded = true;
            return new ReloadResult(state.itemOverrides().size(), state.tagOverrides().size());
        }
    }

    /**
     * Double-checked locking: the volatile flag skips the lock once loaded, and the second check
     * stops two threads both loading.
     */
    private static void ensureLoaded() {
        if (loaded) {
            return;
        }
        synchronized (ApotheosisCategoryManualOverrides.class) {
            if (!loaded) {
                state = load();
                loaded = true;
            }
        }
    }

    private static State load() {
        Path configDir = FMLPaths.CONFIGDIR.get();
        Path primary = configDir.resolve(PRIMARY_FILE);
        // If creating the file fails, the error is logged and reading the primary file then fails
        // and logs, leaving only legacy entries.
        ensureDefaultFile(primary);

        Map<ResourceLocation, LootCategory> items = new HashMap<>();
        List<TagOverride> tags = new ArrayList<>();

        Path legacy = configDir.resolve(LEGACY_APOTHIC_COMPAT_FILE);
        // The legacy file is read first, so an item id present in both files ends up with the
        // primary file's category through put.
        if (Files.exists(legacy)) {
            readFile(legacy, items, tags, true);
        }
        readFile(primary, items, tags, false);

        return new State(Map.copyOf(items), List.copyOf(tags));
    }

    private static void ensureDefaultFile(Path path) {
        if (Files.exists(path)) {
            return;
        }
        try {
            Files.createDirectories(path.getParent());
            Files.writeString(path, DEFAULT_CONTENTS);
        } catch (IOException ex) {
            SuperiorTweaksMod.LOGGER.error("Failed to create {}", PRIMARY_FILE, ex);
        }
    }

    private static void readFile(Path path, Map<ResourceLocation, LootCategory> itemOverrides,
        List<TagOverride> tagOverrides, boolean legacy) {
        // Any exception, including a parse error, is logged and stops reading that file. Entries
        // added from it before the failure stay.
        try (CommentedFileConfig config = CommentedFileConfig.builder(path).sync().build()) {
            config.load();
            readItemOverrides(config, itemOverrides, legacy);
            readTagOverrides(config, tagOverrides, legacy);
        } catch (Exception ex) {
            SuperiorTweaksMod.LOGGER.error("Failed to read Apotheosis category override config {}", path, ex);
        }
    }

    private static void readItemOverrides(CommentedFileConfig config,
        Map<ResourceLocation, LootCategory> itemOverrides, boolean legacy) {
        Object section = config.get("item_overrides");
        // A missing section, or one that is not a table, is skipped without a warning.
        if (!(section instanceof UnmodifiableConfig entries)) {
            return;
        }
        for (UnmodifiableConfig.Entry entry : entries.entrySet()) {
            String key = entry.getKey();
            // Both the category and the id are parsed before the check, so an entry with both
            // problems logs two warnings.
            LootCategory category = parseCategory("item_overrides", key, entry.getValue(), legacy);
            ResourceLocation id = parseId("item_overrides", key, legacy);
            if (category != null && id != null) {
                itemOverrides.put(id, category);
            }
        }
    }

    private static void readTagOverrides(CommentedFileConfig config, List<TagOverride> tagOverrides,
        boolean legacy) {
        Object section = config.get("tag_overrides");
        if (!(section instanceof UnmodifiableConfig entries)) {
            return;
        }
        for (UnmodifiableConfig.Entry entry : entries.entrySet()) {
            String key = entry.getKey();
            LootCategory category = parseCategory("tag_overrides", key, entry.getValue(), legacy);
            ResourceLocation id = parseId("tag_overrides", key, legacy);
            if (category != null && id != null) {
                tagOverrides.add(new TagOverride(TagKey.m_203882_(Registries.f_256913_, id), category));
            }
        }
    }

    private static LootCategory parseCategory(String section, String key, Object raw, boolean legacy) {
        // Non-string values such as numbers or arrays are warned about and dropped.
        if (!(raw instanceof String categoryName)) {
            SuperiorTweaksMod.LOGGER.warn("{} [{}] '{}' must map to a string category, got {}",
                sourceLabel(legacy), section, key, raw);
            return null;
        }
        // Names are resolved at reload time, so a category registered by another mod only works if
        // it exists when the file is read.
        LootCategory category = LootCategory.byId(categoryName);
        if (category == null) {
            SuperiorTweaksMod.LOGGER.warn("{} [{}] unknown loot category '{}', skipping '{}'",
                sourceLabel(legacy), section, categoryName, key);
        }
        return category;
    }

    private static ResourceLocation parseId(String section, String key, boolean legacy) {
        try {
            // A key with no namespace parses under the minecraft namespace, for example "stick"
            // becomes minecraft:stick. Invalid characters throw, and that entry is skipped.
            return new ResourceLocation(key);
        } catch (RuntimeException ex) {
            SuperiorTweaksMod.LOGGER.warn("{} [{}] invalid id '{}'", sourceLabel(legacy), section, key);
            return null;
        }
    }

    private static String sourceLabel(boolean legacy) {
        return legacy ? LEGACY_APOTHIC_COMPAT_FILE + " legacy import" : PRIMARY_FILE;
    }

    public record ReloadResult(int itemCount, int tagCount) {
    }

    private record State(Map<ResourceLocation, LootCategory> itemOverrides, List<TagOverride> tagOverrides) {
        private static State empty() {
            return new State(Map.of(), List.of());
        }
    }

    private record TagOverride(TagKey<Item> tag, LootCategory category) {
    }
}
