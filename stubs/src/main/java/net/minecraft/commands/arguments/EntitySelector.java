// Stand-in for Minecraft: a parsed player selector (@a, @p, @s, @r or a name).
package net.minecraft.commands.arguments;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public record EntitySelector(String texto) {
    public List<ServerPlayer> findPlayers(CommandSourceStack src) {
        List<ServerPlayer> todos = new ArrayList<>(src.getServer().getPlayerList().getPlayers());
        return switch (texto) {
            case "@a" -> todos;
            case "@s" -> src.getPlayer() == null ? List.of() : List.of(src.getPlayer());
            case "@p" -> todos.stream().min(Comparator.comparingDouble(p -> p.distanceToSqr(src.getPosition()))).map(List::of).orElse(List.of());
            case "@r" -> todos.isEmpty() ? List.of() : List.of(todos.get(src.getLevel().getRandom().nextInt(todos.size())));
            // A name is matched, ignoring case, only against online players' names; the game's
            // selector also accepts a UUID here.
            default -> todos.stream().filter(p -> p.getName().getString().equalsIgnoreCase(texto)).toList();
        };
    }
}
