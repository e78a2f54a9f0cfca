// Stand-in for Minecraft's screen: its widgets, built by init, which Forge follows with ScreenEvent.Init.Post.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class Screen implements GuiEventListener {
    private final List<GuiEventListener> children = new ArrayList<>();
    protected Font f_96547_;

    // init(Minecraft, int, int)
    public void m_6575_(Minecraft minecraft, int width, int height) {
        // Unlike Minecraft, width and height are not stored, and Forge's ScreenEvent.Init.Pre is
        // not posted before init runs.
        f_96547_ = minecraft.f_91062_;
        children.clear();
        m_7856_();
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this, children, children::add, children::remove));
    }

    // init
    protected void m_7856_() {
    }

    // addRenderableWidget
    protected <T extends GuiEventListener> T m_142416_(T widget) {
        children.add(widget);
        return widget;
    }

    // children
    public List<GuiEventListener> m_6702_() {
        return children;
    }

    // render
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }
}
