// Stand-in for Minecraft: helpers that offer the candidates matching what was typed.
package net.minecraft.commands;

import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public interface SharedSuggestionProvider {
    static CompletableFuture<Suggestions> suggest(Iterable<String> candidatos, SuggestionsBuilder b) {
        String escrito = b.getRemainingLowerCase();
        // Only candidates that start with the typed text are offered here, whereas the game also
        // matches text that follows an underscore inside a candidate.
        for (String c : candidatos) if (c.toLowerCase().startsWith(escrito)) b.suggest(c);
        return b.buildFuture();
    }

    static CompletableFuture<Suggestions> suggest(Stream<String> candidatos, SuggestionsBuilder b) {
        return suggest((Iterable<String>) candidatos::iterator, b);
    }
}
