// Stand-in for Brigadier's ArgumentType: how much of a typed line one argument takes.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    /** The number of characters this argument takes from the start of rest; 0 when it takes none. */
    int length(String rest);

    /** The value of the characters this argument took. */
    T parse(String token);
}
