// Stand-in for Brigadier's message: text an exception carries.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
