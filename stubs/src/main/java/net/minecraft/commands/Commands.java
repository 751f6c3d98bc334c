// Stand-in for Minecraft: the command dispatcher, with the host's own commands (/give, /gamemode, /kill, /tp, /summon).
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        // Gives only to the player running it, unlike Minecraft's /give, which first takes a
        // target selector.
        dispatcher.register(literal("give").requires(s -> s.hasPermission(2))
                .then(argument("item", ResourceLocationArgument.id())
                        .executes(c -> dar(c, 1))
                        .then(argument("count", IntegerArgumentType.integer(1, 6400))
                                .executes(c -> dar(c, IntegerArgumentType.getInteger(c, "count"))))));
        LiteralArgumentBuilder<CommandSourceStack> modo = literal("gamemode").requires(s -> s.hasPermission(2));
        for (GameType g : GameType.values()) {
            modo.then(literal(g.getName()).executes(c -> {
                c.getSource().getPlayerOrException().setGameMode(g);
                c.getSource().sendSuccess(() -> Component.literal("Set own game mode to " + g.getName()), true);
                return 1;
            }));
        }
        dispatcher.register(modo);
        dispatcher.register(literal("kill").requires(s -> s.hasPermission(2)).executes(c -> {
            ServerPlayer p = c.getSource().getPlayerOrException();
            p.kill();
            // Respawns the player at once, unlike Minecraft, where a killed player stays on the
            // death screen until choosing to respawn.
            p.server.getPlayerList().respawn(p, false);
            return 1;
        }));
        // Takes only whole absolute coordinates and moves only the running player, unlike
        // Minecraft's /tp, which also takes targets, decimals and relative ~ positions.
        dispatcher.register(literal("tp").requires(s -> s.hasPermission(2))
                .then(argument("x", IntegerArgumentType.integer()).then(argument("y", IntegerArgumentType.integer())
                        .then(argument("z", IntegerArgumentType.integer()).executes(c -> {
                            ServerPlayer p = c.getSource().getPlayerOrException();
                            int x = IntegerArgumentType.getInteger(c, "x"), y = IntegerArgumentType.getInteger(c, "y"), z = IntegerArgumentType.getInteger(c, "z");
                            p.teleportTo(p.serverLevel(), x + 0.5, y, z + 0.5, p.getYRot(), p.getXRot());
                            c.getSource().sendSuccess(() -> Component.literal("Teleported " + p.getName().getString() + " to " + x + ", " + y + ", " + z), true);
                            return 1;
                        })))));
        dispatcher.register(literal("summon").requires(s -> s.hasPermission(2))
                .then(argument("entity", ResourceLocationArgument.id())
                        .executes(c -> invocar(c, null))
                        .then(argument("x", IntegerArgumentType.integer()).then(argument("y", IntegerArgumentType.integer())
                                .then(argument("z", IntegerArgumentType.integer()).executes(c -> invocar(c, new BlockPos(
                                        IntegerArgumentType.getInteger(c, "x"), IntegerArgumentType.getInteger(c, "y"), IntegerArgumentType.getInteger(c, "z")))))))));
    }

    /** Una entidad nueva de ese tipo, hecha como la hace el juego, en ese bloque o (sin posición) dos bloques delante del jugador. */
    private static int invocar(CommandContext<CommandSourceStack> c, BlockPos pos) throws CommandSyntaxException {
        ResourceLocation id = ResourceLocationArgument.getId(c, "entity");
        if (!BuiltInRegistries.ENTITY_TYPE.containsKey(id)) throw new CommandSyntaxException("Unknown entity '" + id + "'");
        ServerPlayer p = c.getSource().getPlayerOrException();
        // Without a position the entity goes two blocks along the look direction, unlike
        // Minecraft, which summons at the source's own position.
        BlockPos donde = pos != null ? pos : BlockPos.containing(p.position().add(p.getLookAngle().scale(2)));
        Entity e = BuiltInRegistries.ENTITY_TYPE.get(id).spawn(p.serverLevel(), donde, MobSpawnType.COMMAND);
        if (e == null) throw new CommandSyntaxException("Unable to summon entity");
        c.getSource().sendSuccess(() -> Component.literal("Summoned new ").append(e.getDisplayName()), true);
        return 1;
    }

    private static int dar(CommandContext<CommandSourceStack> c, int n) throws CommandSyntaxException {
        ResourceLocation id = ResourceLocationArgument.getId(c, "item");
        if (!BuiltInRegistries.ITEM.containsKey(id)) throw new CommandSyntaxException("Unknown item '" + id + "'");
        Item item = BuiltInRegistries.ITEM.get(id);
        ServerPlayer p = c.getSource().getPlayerOrException();
        ItemStack s = new ItemStack(item, n);
        p.getInventory().placeItemBackInInventory(s);
        c.getSource().sendSuccess(() -> Component.literal("Gave " + n + " [").append(item.getDescription()).append("] to " + p.getName().getString()), true);
        return 1;
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }

    /** Ejecuta una línea de comando como la escribiría ese jugador; los errores le llegan en rojo. */
    public int performPrefixedCommand(CommandSourceStack src, String linea) {
        String comando = linea.startsWith("/") ? linea.substring(1) : linea;
        try {
            return dispatcher.execute(comando, src);
        } catch (CommandSyntaxException e) {
            src.sendFailure(Component.literal(e.getMessage()));
            return 0;
        }
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) { return LiteralArgumentBuilder.literal(name); }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }
}
