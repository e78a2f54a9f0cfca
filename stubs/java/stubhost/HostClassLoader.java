// Stand-in host (Forge's loader): the child-first class loader that passes game and mod classes through Mixin.
package stubhost;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;

import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Loads any class whose name matches no parent prefix from its own URLs first, passing the bytes
 * through the Mixin transformer once one is set, and uses the parent when no class file is found.
 */
public final class HostClassLoader extends URLClassLoader {
    private static final String[] PARENT_PREFIXES = {
        "java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.", "org.objectweb.asm.",
        "com.google.common.", "com.google.gson.", "org.apache.logging.", "org.junit.", "junit.",
        "org.opentest4j.", "org.apiguardian.", "org.apache.maven.surefire.", "stubhost."
    };

    static {
        ClassLoader.registerAsParallelCapable();
    }

    private IMixinTransformer transformer;

    HostClassLoader(URL[] urls, ClassLoader parent) {
        super("superior_tweaks-host", urls, parent);
    }

    void setTransformer(IMixinTransformer transformer) {
        this.transformer = transformer;
    }

    static boolean fromParent(String name) {
        for (String prefix : PARENT_PREFIXES) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (fromParent(name)) {
            return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                byte[] bytes = readClassBytes(name);
                if (bytes == null) {
                    return super.loadClass(name, resolve);
                }
                // Classes defined before setTransformer is called stay untransformed.
                if (transformer != null) {
                    bytes = transformer.transformClass(MixinEnvironment.getCurrentEnvironment(), name, bytes);
                }
                loaded = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) {
                resolveClass(loaded);
            }
            return loaded;
        }
    }

    public boolean isLoaded(String name) {
        return findLoadedClass(name) != null;
    }

    byte[] readClassBytes(String name) {
        URL url = findResource(name.replace('.', '/') + ".class");
        if (url == null) {
            return null;
        }
        try (InputStream in = url.openStream()) {
            return in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }
}
