// Stand-in for Brigadier: collects suggestions for the token starting at a given position.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

/** Collects suggestions for the part of {@code input} from {@code start} on. */
public class SuggestionsBuilder {
    private final String remaining;
    private final List<Suggestion> result = new ArrayList<>();

    public SuggestionsBuilder(String input, int start) {
        this.remaining = input.substring(Math.min(start, input.length()));
    }

    /** The (partial) token being completed, in lower case. */
    public String getRemainingLowerCase() { return remaining.toLowerCase(Locale.ROOT); }

    /** Adds a suggestion as given; no filtering against the typed token is done here. */
    public SuggestionsBuilder suggest(String text) {
        // Brigadier skips text equal to the typed rest; this stub adds it.
        result.add(new Suggestion(text));
        return this;
    }

    public Suggestions build() { return Suggestions.merge(List.of(new Suggestions(result))); }

    public CompletableFuture<Suggestions> buildFuture() { return CompletableFuture.completedFuture(build()); }
}
