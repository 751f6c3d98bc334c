// Stand-in for Brigadier: a displayable message.
package com.mojang.brigadier;

/** A piece of text shown to the user, e.g. in a command error. */
public interface Message {
    String getString();
}
