// Stand-in for Minecraft: a namespaced id argument (for the host's /give).
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.resources.ResourceLocation;

public class ResourceLocationArgument implements ArgumentType<ResourceLocation> {
    public static ResourceLocationArgument id() { return new ResourceLocationArgument(); }

    @Override public ResourceLocation parse(StringReader r) throws CommandSyntaxException {
        // Reads to the next space, not the first invalid character.
        int inicio = r.getCursor();
        while (r.canRead() && r.peek() != ' ') r.skip();
        ResourceLocation rl = ResourceLocation.tryParse(r.getString().substring(inicio, r.getCursor()));
        if (rl == null) {
            r.setCursor(inicio);
            throw new CommandSyntaxException("Invalid ID", r.getString(), inicio);
        }
        return rl;
    }

    public static ResourceLocation getId(CommandContext<?> ctx, String name) { return ctx.getArgument(name, ResourceLocation.class); }
}
