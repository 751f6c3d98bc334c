// Part of the stand-in host: the Mixin service that serves configs, class bytes and classes in a plain JVM.
package standin.boot;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.LoggerAdapterConsole;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinService;
import org.spongepowered.asm.service.MixinServiceAbstract;
import org.spongepowered.asm.util.IConsumer;

public final class HostService extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
    private static IConsumer<Phase> phaseConsumer;
    private final IContainerHandle container = new ContainerHandleVirtual("standin");

    static void gotoPhase(Phase phase) {
        if (phaseConsumer == null) throw new IllegalStateException("Mixin did not wire the stand-in service");
        phaseConsumer.accept(phase);
    }

    static IMixinTransformer createTransformer() {
        return ((HostService) MixinService.getService()).getInternal(IMixinTransformerFactory.class).createTransformer();
    }

    private static ClassLoader app() { return HostService.class.getClassLoader(); }

    @SuppressWarnings("deprecation")
    @Override public void wire(Phase phase, IConsumer<Phase> consumer) {
        super.wire(phase, consumer); // deprecated but still how Mixin hands over the phase callback
        phaseConsumer = consumer;
    }

    @Override protected ILogger createLogger(String name) { return new LoggerAdapterConsole(name); }
    @Override public String getName() { return "StandIn"; }
    @Override public boolean isValid() { return true; }
    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return Collections.emptyList(); }
    @Override public IContainerHandle getPrimaryContainer() { return container; }
    @Override public InputStream getResourceAsStream(String name) { return app().getResourceAsStream(name); }

    // IClassProvider: mod code (config plugins) goes through the transforming loader once it exists.
    @Override @Deprecated public URL[] getClassPath() { return new URL[0]; }
    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
    @Override public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
        ClassLoader l = MixinHost.existingLoader();
        return Class.forName(name, initialize, l != null ? l : app());
    }
    @Override public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, app());
    }

    // IClassBytecodeProvider: raw, untransformed bytes from the application class loader (JDK classes included).
    @Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
        return getClassNode(name, true, ClassReader.EXPAND_FRAMES);
    }
    @Override public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
        return getClassNode(name, runTransformers, ClassReader.EXPAND_FRAMES);
    }
    @Override public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException, IOException {
        // runTransformers is ignored: the bytes are raw even when it is true.
        String path = name.replace('.', '/') + ".class";
        InputStream in = app().getResourceAsStream(path);
        if (in == null) in = ClassLoader.getSystemResourceAsStream(path);
        if (in == null) throw new ClassNotFoundException(name);
        byte[] bytes;
        try (InputStream s = in) { bytes = s.readAllBytes(); }
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, readerFlags);
        return node;
    }
}
