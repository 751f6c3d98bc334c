// Stand-in for Brigadier: the command dispatcher (command tree, parsing, execution).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Holds the command tree and runs commands: space-separated tokens, literals before arguments, with backtracking. */
public class CommandDispatcher<S> {
    public static final String UNKNOWN_COMMAND = "Unknown or incomplete command";
    public static final String INCORRECT_ARGUMENT = "Incorrect argument for command";

    private final RootCommandNode<S> root;

    public CommandDispatcher() { this(new RootCommandNode<>()); }

    public CommandDispatcher(RootCommandNode<S> root) { this.root = root; }

    /** Builds the command and merges it into the root; returns the literal node now in the tree. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> built = command.build();
        root.addChild(built);
        // Gives the node already in the tree after a merge; Brigadier returns the newly built
        // node.
        return root.getChild(built.getName()) instanceof LiteralCommandNode<S> inTree ? inTree : built;
    }

    /** Parses {@code input} (no leading slash) and runs the matching command, returning its result. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Match<S> match = walk(root, new StringReader(input), source, new LinkedHashMap<>());
        return match.node().getCommand().run(new CommandContext<>(source, match.args()));
    }

    private record Match<S>(CommandNode<S> node, Map<String, Object> args) {}

    /** Matches the token at the cursor against node's children and continues to the end of input. */
    private Match<S> walk(CommandNode<S> node, StringReader reader, S source, Map<String, Object> args)
            throws CommandSyntaxException {
        int start = reader.getCursor();
        CommandSyntaxException deeper = null, argError = null;
        for (CommandNode<S> child : candidates(node, source)) {
            reader.setCursor(start);
            Map<String, Object> childArgs = new LinkedHashMap<>(args);
            try {
                if (!consume(child, reader, childArgs)) continue;
            } catch (CommandSyntaxException e) {
                if (argError == null) argError = e;
                continue;
            }
            try {
                if (!reader.canRead()) {
                    if (child.getCommand() == null) throw error(UNKNOWN_COMMAND, reader);
                    return new Match<>(child, childArgs);
                }
                reader.skip(); // the separating space
                return walk(child, reader, source, childArgs);
            } catch (CommandSyntaxException e) {
                if (deeper == null) deeper = e;
            }
        }
        if (deeper != null) throw deeper;
        if (argError != null) throw argError;
        reader.setCursor(start);
        throw error(node == root ? UNKNOWN_COMMAND : INCORRECT_ARGUMENT, reader);
    }

    /** Usable children, literals first, then arguments. */
    private List<CommandNode<S>> candidates(CommandNode<S> node, S source) {
        // Arguments are still tried after a matching literal fails; Brigadier then tries only that
        // literal.
        List<CommandNode<S>> literals = new ArrayList<>(), arguments = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) continue;
            if (child instanceof LiteralCommandNode) literals.add(child);
            else if (child instanceof ArgumentCommandNode) arguments.add(child);
        }
        literals.addAll(arguments);
        return literals;
    }

    /** Reads one token for {@code child}; true if it matched (non-empty, ending at a space or the end). */
    private boolean consume(CommandNode<S> child, StringReader reader, Map<String, Object> args)
            throws CommandSyntaxException {
        int start = reader.getCursor();
        if (child instanceof LiteralCommandNode<S> literal) {
            String input = reader.getString();
            int end = input.indexOf(' ', start);
            if (end < 0) end = input.length();
            if (end == start || !input.substring(start, end).equals(literal.getLiteral())) return false;
            reader.setCursor(end);
            return true;
        }
        if (child instanceof ArgumentCommandNode<S, ?> argument) {
            Object value = argument.getType().parse(reader);
            // Brigadier throws an expected-separator error here; this stub just skips the child.
            if (reader.getCursor() == start || reader.canRead() && reader.peek() != ' ') return false;
            args.put(argument.getName(), value);
            return true;
        }
        return false;
    }

    private static CommandSyntaxException error(String message, StringReader reader) {
        return new CommandSyntaxException(message, reader.getString(), reader.getCursor());
    }
}
