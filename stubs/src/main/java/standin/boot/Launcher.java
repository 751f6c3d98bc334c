// Part of the stand-in host: entry point that runs standin.host.Main through the transforming class loader.
package standin.boot;

import java.lang.reflect.InvocationTargetException;

public final class Launcher {
    private Launcher() {}

    public static void main(String[] args) throws Throwable {
        ClassLoader loader = MixinHost.loader();
        Thread.currentThread().setContextClassLoader(loader);
        try {
            Class.forName("standin.host.Main", true, loader).getMethod("main", String[].class).invoke(null, (Object) args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
