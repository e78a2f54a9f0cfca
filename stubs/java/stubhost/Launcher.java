// Stand-in host (Forge's loader): boots Mixin, then the mod inside the transforming class loader.
package stubhost;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Launcher {
    public static final String MIXIN_CONFIG = "superior_tweaks.mixins.json";

    private static HostClassLoader loader;

    private Launcher() {
    }

    /**
     * The host's class loader, with Mixin booted on first use. Every game and mod class is loaded here.
     */
    public static synchronized HostClassLoader loader() {
        if (loader == null) {
            List<URL> urls = new ArrayList<>();
            for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
                try {
                    urls.add(new File(entry).toURI().toURL());
                } catch (MalformedURLException e) {
                    throw new IllegalStateException(e);
                }
            }
            loader = new HostClassLoader(urls.toArray(new URL[0]), Launcher.class.getClassLoader());
            bootMixin();
        }
        return loader;
    }

    private static void bootMixin() {
        System.setProperty("mixin.service", HostMixinService.class.getName());
        MixinBootstrap.init();
        Mixins.addConfiguration(MIXIN_CONFIG);
        // Better Combat's and Sanity Dim's stand-ins bring their own mixins, as the real mods do.
        Mixins.addConfiguration("bettercombat.mixins.json");
        Mixins.addConfiguration("sanitydim.mixins.json");
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        try {
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not enter Mixin's DEFAULT phase", e);
        }
        loader.setTransformer(HostMixinService.transformerFactory.createTransformer());
    }

    /**
     * Boots the mod with the working directory as the game folder; a class name that follows runs its
     * main inside the host's class loader.
     */
    public static void main(String[] args) throws Throwable {
        ClassLoader host = loader();
        Thread.currentThread().setContextClassLoader(host);
        try {
            Class.forName("net.minecraftforge.fml.ModLoader", true, host)
                .getMethod("boot", Path.class)
                .invoke(null, Path.of("").toAbsolutePath());
            if (args.length > 0) {
                Class.forName(args[0], true, host)
                    .getMethod("main", String[].class)
                    .invoke(null, (Object) Arrays.copyOfRange(args, 1, args.length));
            }
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
