// Part of the stand-in host: tells Mixin which service class to use.
package standin.boot;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public final class HostServiceBootstrap implements IMixinServiceBootstrap {
    @Override public String getName() { return "StandIn"; }
    @Override public String getServiceClassName() { return HostService.class.getName(); }
    @Override public void bootstrap() {}
}
