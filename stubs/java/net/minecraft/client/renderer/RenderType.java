// Stand-in for Minecraft's render type: a named render state.
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType END_PORTAL = new RenderType("end_portal");
    private static final RenderType LINES = new RenderType("lines");

    private final String name;

    public RenderType(String name) {
        this.name = name;
    }

    // endPortal
    public static RenderType m_173239_() {
        return END_PORTAL;
    }

    // lines
    public static RenderType m_110504_() {
        return LINES;
    }

    @Override
    public String toString() {
        return name;
    }
}
