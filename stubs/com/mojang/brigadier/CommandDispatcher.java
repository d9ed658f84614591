// Stand-in for Brigadier's dispatcher: runs a typed line through the registered tree.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        ArgumentBuilder<S> node = root;
        Map<String, Object> arguments = new HashMap<>();
        for (String word : input.trim().split(" +")) {
            node = child(node, word, arguments);
        }
        if (node.command == null) {
            throw new CommandSyntaxException("Incomplete command: " + input);
        }
        return node.command.run(new CommandContext<>(source, arguments));
    }

    private ArgumentBuilder<S> child(ArgumentBuilder<S> node, String word,
                                     Map<String, Object> arguments) throws CommandSyntaxException {
        for (ArgumentBuilder<S> c : node.children) {
            if (c.type == null && c.name.equals(word)) {
                return c;
            }
        }
        // Unlike Brigadier, which tries each argument child and keeps one that parses, this takes
        // the first argument child and throws if its parse fails.
        for (ArgumentBuilder<S> c : node.children) {
            if (c.type != null) {
                arguments.put(c.name, c.type.parse(word));
                return c;
            }
        }
        throw new CommandSyntaxException("Unknown command: " + word);
    }
}
