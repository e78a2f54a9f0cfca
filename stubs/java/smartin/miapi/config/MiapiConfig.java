// Stand-in for Miapi's config: the server's enchantment settings.
package smartin.miapi.config;

public class MiapiConfig {
    public static final MiapiConfig INSTANCE = new MiapiConfig();
    public final ServerConfig server = new ServerConfig();

    public static class ServerConfig {
        public final EnchantsConfig enchants = new EnchantsConfig();
    }

    public static class EnchantsConfig {
        // Infinity gives an arrow even when the player has none.
        public boolean betterInfinity = true;
    }
}
