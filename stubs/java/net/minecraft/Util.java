// Stand-in for Minecraft's utilities: the millisecond clock.
package net.minecraft;

public final class Util {
    private Util() {
    }

    // getMillis
    public static long m_137550_() {
        return System.nanoTime() / 1000000L;
    }
}
