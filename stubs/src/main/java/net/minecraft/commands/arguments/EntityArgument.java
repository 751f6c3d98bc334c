// Stand-in for Minecraft: the player-selector argument of commands.
package net.minecraft.commands.arguments;

import java.util.Collection;
import java.util.List;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<EntitySelector> {
    private static final List<String> SELECTORES = List.of("@a", "@p", "@s", "@r");

    public static EntityArgument players() { return new EntityArgument(); }

    /**
     * Bracketed selector options and UUIDs are not parsed here, unlike Minecraft.
     */
    @Override public EntitySelector parse(StringReader r) throws CommandSyntaxException {
        int inicio = r.getCursor();
        if (r.canRead() && r.peek() == '@') {
            r.skip();
            String s = "@" + r.readUnquotedString();
            if (!SELECTORES.contains(s)) {
                r.setCursor(inicio);
                throw new CommandSyntaxException("Unknown selector type '" + s + "'", r.getString(), inicio);
            }
            return new EntitySelector(s);
        }
        String nombre = r.readUnquotedString();
        if (nombre.isEmpty()) throw new CommandSyntaxException("Invalid name or UUID", r.getString(), inicio);
        return new EntitySelector(nombre);
    }

    public static Collection<ServerPlayer> getPlayers(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        List<ServerPlayer> l = ctx.getArgument(name, EntitySelector.class).findPlayers(ctx.getSource());
        if (l.isEmpty()) throw new CommandSyntaxException("No player was found");
        return l;
    }
}
