// Stand-in for Brigadier: a plain-text message.
package com.mojang.brigadier;

/** A {@link Message} holding fixed text. */
public class LiteralMessage implements Message {
    private final String string;

    public LiteralMessage(String string) { this.string = string; }

    @Override public String getString() { return string; }
}
