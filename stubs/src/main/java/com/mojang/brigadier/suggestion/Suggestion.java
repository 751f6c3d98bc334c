// Stand-in for Brigadier: one completion suggestion.
package com.mojang.brigadier.suggestion;

/** A text that may complete the input. */
public class Suggestion {
    private final String text;

    public Suggestion(String text) { this.text = text; }

    public String getText() { return text; }
}
