/*
 * Client-side tests for the screen, rendering and sound fixes. Each test boots the mod fresh from
 * the given server and client TOML text and extra mod ids, then drives the screens and renderers
 * directly. The test GuiGraphics records each draw as a text line in drawn, so most assertions
 * compare those lines. Several tests boot twice: first with empty config, which gives the
 * defaults, then with one switch set false, to show that the fix follows its config.
 */
package com.valnera.superiortweaks.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

import com.cobblemon.mod.common.client.render.models.blockbench.repository.VaryingModelRepository;
import com.legacy.blue_skies.client.gui.screen.widgets.InventoryTabButton;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import croissantnova.sanitydim.capability.Sanity;
import croissantnova.sanitydim.capability.SanityProvider;

import daripher.skilltree.client.screen.SkillTreeScreen;

import net.dungeonz.item.screen.DungeonCompassScreen;
import net.mcreator.callofyucutan.procedures.VineHookLineDrawProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.fml.ModLoader;
import net.puffish.skillsmod.client.config.ClientBackgroundConfig;
import net.puffish.skillsmod.client.data.ClientCategoryData;
import net.puffish.skillsmod.client.gui.SkillsScreen;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.z2six.ezactions.data.icon.IconSpec;
import org.z2six.ezactions.gui.IconRenderer;
import org.z2six.ezactions.util.CustomIconManager;

class ScreenFixesTest {
    @TempDir
    Path gameDir;

    /**
     * The config files are written before begin so that loadConfigs reads this text, and extra
     * mods are added before construct so their integrations are wired in; an empty string leaves
     * every option at its default.
     */
    private void boot(String serverToml, String clientToml, String... extraMods) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/superior_tweaks_server.toml"), serverToml);
        Files.writeString(gameDir.resolve("config/superior_tweaks_client.toml"), clientToml);
        Set<String> mods = ModLoader.begin(gameDir);
        mods.addAll(List.of(extraMods));
        ModLoader.construct();
        ModLoader.loadConfigs();
        ModLoader.setup();
    }

    /**
     * This is the category's own background texture, which the fix replaces with the end portal.
     */
    private static final ResourceLocation BACKGROUND = new ResourceLocation("puffish_skills", "textures/gui/background.png");

    /**
     * Renders one category with a single node at 5,5. The expected frame blit at 35,65 is the
     * category's 30,60 offset by the node's 5,5, with a 26-pixel span to 61,91.
     */
    private static List<String> drawSkills() {
        GuiGraphics graphics = new GuiGraphics(320, 240);
        new SkillsScreen(new ClientCategoryData(30, 60, new ClientBackgroundConfig(BACKGROUND), List.<int[]>of(new int[] {5, 5})))
            .m_88315_(graphics, 0, 0, 0.0F);
        return graphics.drawn;
    }

    @Test
    void skillsCategoriesDrawTheEndPortalInsteadOfTheStaticBackground() throws Exception {
        boot("", "");
        List<String> drawn = drawSkills();
        // With the defaults, the first draw is the end portal quad, the background texture is
        // never blitted, and the node frame still comes second.
        assertTrue(drawn.get(0).startsWith("end_portal 4 vertices"), drawn.toString());
        assertFalse(drawn.stream().anyMatch(line -> line.contains(BACKGROUND.toString())));
        assertEquals("blit puffish_skills:textures/gui/frame.png 35,65 to 61,91", drawn.get(1));

        // Turning the option off in the server file restores the plain background blit as the
        // first draw.
        boot("[puffishSkillsCompat]\nenableEndPortalBackground = false\n", "");
        drawn = drawSkills();
        assertTrue(drawn.get(0).startsWith("blit " + BACKGROUND), drawn.toString());
        assertFalse(drawn.stream().anyMatch(line -> line.startsWith("end_portal")));
    }

    @Test
    void aLeftDragOnEmptyTreeSpacePansButANodePressStaysAClick() throws Exception {
        boot("", "");
        SkillTreeScreen screen = new SkillTreeScreen();
        List<Button> clicked = new ArrayList<>();
        // Adds one node button at 50,50 sized 20 by 20; the press at 200,200 below is far from it.
        screen.skillButtons().nodes.add(new Button(50, 50, 20, 20, clicked::add));

        // A press on empty space is not consumed, and the drag that follows with deltas 10 and 5
        // pans the tree by exactly those amounts.
        assertFalse(screen.m_6375_(200, 200, 0));
        assertTrue(screen.m_7979_(210, 205, 0, 10, 5));
        assertEquals(10, screen.skillButtons().scrollX);
        assertEquals(5, screen.skillButtons().scrollY);

        // A press on the node fires its action once; the drag after it is not taken as a pan, so
        // scrollX stays at 10.
        assertTrue(screen.m_6375_(70, 65, 0));
        assertEquals(1, clicked.size());
        assertFalse(screen.m_7979_(75, 70, 0, 10, 5));
        assertEquals(10, screen.skillButtons().scrollX);
    }

    @Test
    void blueSkiesInventoryAndArcsTabsAreRemovedFromTheInventoryScreen() throws Exception {
        // blue_skies must be among the mods for its inventory tab integration to apply.
        boot("", "", "blue_skies");
        InventoryScreen screen = new InventoryScreen();
        screen.m_6575_(Minecraft.m_91087_(), 320, 240);
        // After init, only one Blue Skies tab button remains among the widgets, and the first
        // widget answers true for the point 60,-20.
        assertEquals(1, screen.m_6702_().stream().filter(InventoryTabButton.class::isInstance).count());
        assertTrue(screen.m_6702_().get(0).m_5953_(60, -20));

        // With hiding turned off in the client file, re-initialising the same screen keeps all
        // three widgets.
        boot("", "[blueSkiesCompat]\nhideArcsInventoryTabButtons = false\n", "blue_skies");
        screen.m_6575_(Minecraft.m_91087_(), 320, 240);
        assertEquals(3, screen.m_6702_().size());
    }

    /**
     * Writes a blank ARGB PNG of the given size into the icons folder under the config directory.
     */
    private void writeIcon(String name, int width, int height) throws Exception {
        Path folder = Files.createDirectories(gameDir.resolve("config/ezactions/icons"));
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), "png", folder.resolve(name).toFile());
    }

    @Test
    void customIconsOfAnySizeLoadAndDrawScaledIntoTheSlot() throws Exception {
        boot("", "");
        // The mixed-case name with a space is looked up below as custom:wide_icon, and the
        // 1025-pixel-wide icon is expected to be refused.
        writeIcon("Wide Icon.PNG", 64, 32);
        writeIcon("huge.png", 1025, 8);
        CustomIconManager.reload();

        GuiGraphics graphics = new GuiGraphics(320, 240);
        IconRenderer.drawIcon(graphics, 100, 100, new IconSpec(IconSpec.Kind.CUSTOM, "custom:wide_icon"));
        // The 64 by 32 icon drawn at 100,100 is scaled to 16 by 8, which keeps its 2:1 ratio, and
        // centred on that point: 92 to 108 across and 96 to 104 down.
        assertEquals(List.of("blit ezactions:custom_icons/wide_icon 92,96 to 108,104"), graphics.drawn);
        // The over-large icon gets no texture at all.
        assertNull(CustomIconManager.textureForId("custom:huge"));
    }

    @Test
    void fdbossesModelsAreLeftOutOfCobblemonsModelScan() throws Exception {
        boot("", "");
        VaryingModelRepository repository = new VaryingModelRepository();
        // The scan must find exactly these two models; any other model in the resources, fdbosses
        // ones included, would break the equality.
        repository.registerModels(Minecraft.m_91087_().m_91098_());

        assertEquals(Set.of(new ResourceLocation("cobblemon", "bedrock/models/pikachu.geo.json"),
            new ResourceLocation("fdbosses", "bedrock/models/chesed.geo.json")), repository.models.keySet());
    }

    @Test
    void compassButtonsOutsideTheDungeonListNeitherActNorShowATooltip() throws Exception {
        boot("", "");
        // Two dungeons, crypt and tower, are listed; widget 0 selects tower, while widget 2 has no
        // dungeon behind it.
        DungeonCompassScreen screen = new DungeonCompassScreen(List.of("crypt", "tower"), 1, 3);
        screen.m_6575_(Minecraft.m_91087_(), 320, 240);
        DungeonCompassScreen.WidgetButtonPage inRange = (DungeonCompassScreen.WidgetButtonPage) screen.m_6702_().get(0);
        DungeonCompassScreen.WidgetButtonPage outOfRange = (DungeonCompassScreen.WidgetButtonPage) screen.m_6702_().get(2);

        // Pressing the out-of-range button leaves the selection null, while the in-range one
        // selects tower.
        outOfRange.m_5691_();
        assertNull(screen.selectedDungeon);
        inRange.m_5691_();
        assertEquals("tower", screen.selectedDungeon);

        GuiGraphics graphics = new GuiGraphics(320, 240);
        outOfRange.renderTooltip(graphics, 5, 5);
        inRange.renderTooltip(graphics, 5, 5);
        // Only the in-range button draws a tooltip, naming its dungeon at the mouse position.
        assertEquals(List.of("tooltip tower at 5,5"), graphics.drawn);
    }

    /**
     * Draws the tether from an entity left at its starting position to a hook moved to 4,2,0, then
     * calls m_109912_ on the buffer with that render type before the recorded lines are read.
     */
    private static List<String> drawVineHook() {
        GuiGraphics graphics = new GuiGraphics(320, 240);
        Entity player = new Entity(null, null);
        Entity hook = new Entity(null, null);
        hook.m_6034_(4, 2, 0);
        VineHookLineDrawProcedure.execute(new PoseStack(), graphics.m_280091_(), player, hook);
        graphics.m_280091_().m_109912_(RenderType.m_110504_());
        return graphics.drawn;
    }

    @Test
    void theVineHookRendererIsCancelledWhileTheSwitchIsOn() throws Exception {
        boot("", "");
        // With the default switch on, the procedure is cancelled and nothing is drawn; with the
        // switch off, exactly one draw comes through.
        assertTrue(drawVineHook().isEmpty());

        boot("[clientPerformanceCompat]\ndisableCallOfYucutanVineHookRenderer = false\n", "");
        assertEquals(1, drawVineHook().size());
    }

    @Test
    void sanityDimNoLongerCancelsLevelSoundsOfAnInsanePlayer() throws Exception {
        boot("", "");
        // Connects a client so that Minecraft has a player and a level for the calls below.
        ModLoader.connectClient(new GameProfile(UUID.randomUUID(), "Alex"));
        Sanity sanity = new Sanity();
        // The test's name treats a sanity value of 1.0 as an insane player.
        sanity.setSanity(1.0F);
        Minecraft.m_91087_().f_91074_.attachCapability(SanityProvider.CAP, sanity);
        ResourceLocation ambient = new ResourceLocation("minecraft", "ambient.cave");

        // Plays a cave ambient sound at 0,64,0 through the client level; it must reach the sound
        // manager instead of being dropped by Sanity Dim's handler.
        Minecraft.m_91087_().f_91073_.m_7785_(0, 64, 0, new SoundEvent(ambient), SoundSource.MASTER, 1.0F, 1.0F, false);

        // The first playing sound must be the ambient one that was just played.
        assertEquals(ambient, Minecraft.m_91087_().m_91106_().getPlaying().get(0).m_7904_());
    }
}
