// Stand-in for Brigadier: a list of completion suggestions.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** An ordered list of suggestions (order as added, duplicates removed by text). */
public class Suggestions {
    private static final Suggestions EMPTY = new Suggestions(List.of());

    private final List<Suggestion> list;

    public Suggestions(List<Suggestion> list) { this.list = List.copyOf(list); }

    public List<Suggestion> getList() { return list; }

    /** Joins several suggestion lists, keeping the first of each text. */
    public static Suggestions merge(Collection<Suggestions> input) {
        Set<String> seen = new LinkedHashSet<>();
        List<Suggestion> out = new ArrayList<>();
        for (Suggestions s : input)
            for (Suggestion suggestion : s.getList())
                if (seen.add(suggestion.getText())) out.add(suggestion);
        // Order is kept as added; Brigadier sorts merged suggestions case-insensitively.
        return out.isEmpty() ? EMPTY : new Suggestions(out);
    }
}
