// Stand-in for Mojang's InputConstants: key codes (GLFW's) and input types.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_G = 71;
    public static final int KEY_BACKSPACE = 259;
    public static final int KEY_ESCAPE = 256;

    private InputConstants() {
    }

    public enum Type {
        KEYSYM,
        MOUSE
    }
}
