// Stand-in for Brigadier: the root of the command tree.
package com.mojang.brigadier.tree;

/** The nameless root; its children are the top-level commands. */
public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() { super(null, s -> true); }

    @Override public String getName() { return ""; }
}
