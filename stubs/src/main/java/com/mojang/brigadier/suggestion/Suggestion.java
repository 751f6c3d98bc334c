// Stand-in for Brigadier: one completion suggestion.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.Message;

/** A text that may replace the input from {@link #getStart()} to the end. */
public class Suggestion {
    private final int start;
    private final String text;
    private final Message tooltip;

    public Suggestion(int start, String text) { this(start, text, null); }

    public Suggestion(int start, String text, Message tooltip) {
        this.start = start;
        this.text = text;
        this.tooltip = tooltip;
    }

    public int getStart() { return start; }
    public String getText() { return text; }
    /** May be null. */
    public Message getTooltip() { return tooltip; }

    /** The input with the suggestion applied. */
    public String apply(String input) { return input.substring(0, Math.min(start, input.length())) + text; }

    @Override public String toString() { return text; }
}
