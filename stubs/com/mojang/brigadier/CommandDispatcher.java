// Stand-in for Brigadier's CommandDispatcher: parses a typed line against the registered tree,
// runs its executor, and completes a partial line.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
        return command;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = parse(roots, input, 0, source, new HashMap<>());
        // Every failure gives this one message here, while Brigadier raises distinct errors, such
        // as one for an unknown command and one for an unknown argument.
        if (context == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return context.getCommand().run(context);
    }

    /** The first path through the nodes that the source may use, that takes the whole line and ends in an executor. */
    private CommandContext<S> parse(List<ArgumentBuilder<S, ?>> nodes, String input, int start, S source, Map<String, Object> arguments) {
        for (ArgumentBuilder<S, ?> node : nodes) {
            int length = node.canUse(source) ? node.length(input.substring(start)) : 0;
            if (length == 0) continue;
            int end = start + length;
            Map<String, Object> parsed = new HashMap<>(arguments);
            node.store(parsed, input.substring(start, end));
            if (end == input.length() && node.getCommand() != null) return new CommandContext<>(source, parsed, node.getCommand());
            if (end < input.length() && input.charAt(end) == ' ') {
                CommandContext<S> context = parse(node.getChildren(), input, end + 1, source, parsed);
                if (context != null) return context;
            }
        }
        return null;
    }

    /**
     * Takes the raw line, whereas Brigadier takes the parse results of that line.
     */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        List<String> result = new ArrayList<>();
        suggest(roots, input, 0, source, new HashMap<>(), result);
        return CompletableFuture.completedFuture(new Suggestions(result));
    }

    /** Descends through the tokens that are complete; the nodes that could take the last one offer completions. */
    private void suggest(List<ArgumentBuilder<S, ?>> nodes, String input, int start, S source, Map<String, Object> arguments, List<String> result) {
        String rest = input.substring(start);
        for (ArgumentBuilder<S, ?> node : nodes) {
            if (!node.canUse(source)) continue;
            int length = node.length(rest);
            if (length > 0 && length < rest.length() && rest.charAt(length) == ' ') {
                Map<String, Object> parsed = new HashMap<>(arguments);
                node.store(parsed, rest.substring(0, length));
                suggest(node.getChildren(), input, start + length + 1, source, parsed, result);
            } else {
                CommandContext<S> context = new CommandContext<>(source, arguments, null);
                result.addAll(node.listSuggestions(context, new SuggestionsBuilder(input, start)).join().getList());
            }
        }
    }
}
