// Stand-in for Brigadier's CommandDispatcher, literal builder and CommandContext.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.function.ToIntFunction;

public class CommandDispatcher<S> {
    private final Literal<S> commands = new Literal<>("");

    public void register(Literal<S> command) {
        commands.putAll(command);
    }

    /** Returns -1 when input names no command. */
    public int execute(String input, S source) {
        // Matches the whole input as one key; real Brigadier parses it and throws
        // CommandSyntaxException on unknown input.
        return commands.getOrDefault(input, context -> -1).applyAsInt(() -> source);
    }

    public static class Literal<S> extends HashMap<String, ToIntFunction<Context<S>>> {
        private final String name;

        public Literal(String name) {
            this.name = name;
        }

        public Literal<S> then(Literal<S> child) {
            child.forEach((words, command) -> put(name + " " + words, command));
            return this;
        }

        public Literal<S> executes(ToIntFunction<Context<S>> command) {
            put(name, command);
            return this;
        }
    }

    public interface Context<S> {
        S getSource();
    }
}
