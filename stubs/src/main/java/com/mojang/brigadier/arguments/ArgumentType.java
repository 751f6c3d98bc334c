// Stand-in for Brigadier: a parser for one command argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Parses an argument value from the reader's cursor on. */
public interface ArgumentType<T> {
    T parse(StringReader reader) throws CommandSyntaxException;
}
