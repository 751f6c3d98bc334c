// Stand-in for Brigadier: the error thrown for bad command input or failed commands.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.Message;

/** A command error; {@link #getMessage()} adds {@code " at position N: ...<--[HERE]"} when the input is known. */
public class CommandSyntaxException extends Exception {
    /** Characters of input shown before the error position. */
    public static final int CONTEXT_AMOUNT = 10;

    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(Message message, String input, int cursor) {
        super(message.getString());
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    /** Convenience: an error with plain text and no position. */
    public CommandSyntaxException(String message) {
        this(message, null, -1);
    }

    /** Convenience: an error with plain text at {@code cursor} in {@code input}. */
    public CommandSyntaxException(String message, String input, int cursor) {
        this(new LiteralMessage(message), input, cursor);
    }

    @Override
    public String getMessage() {
        String text = message.getString();
        String context = getContext();
        return context == null ? text : text + " at position " + cursor + ": " + context;
    }

    /** The input just before the error position, ending in "<--[HERE]"; null if unknown. */
    public String getContext() {
        if (input == null || cursor < 0) return null;
        int end = Math.min(input.length(), cursor);
        return (end > CONTEXT_AMOUNT ? "..." : "") + input.substring(Math.max(0, end - CONTEXT_AMOUNT), end) + "<--[HERE]";
    }
}
