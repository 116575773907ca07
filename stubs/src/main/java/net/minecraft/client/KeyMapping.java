// Stand-in for Minecraft's KeyMapping: a named key that counts its presses.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.network.chat.Component;

public class KeyMapping {
    private final String name;
    private final InputConstants.Type type;
    private final int keyCode;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.type = type;
        // The category is dropped.
        this.keyCode = keyCode;
    }

    public static boolean click(int keyCode) {
        boolean bound = false;
        for (KeyMapping mapping : Minecraft.getInstance().options.keyMappings) {
            if (mapping.type == InputConstants.Type.KEYSYM && mapping.keyCode == keyCode) {
                mapping.clickCount++;
                bound = true;
            }
        }
        return bound;
    }

    public String getName() {
        return name;
    }

    public boolean isDown() {
        return isDown;
    }

    public void setDown(boolean down) {
        this.isDown = down;
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public Component getTranslatedKeyMessage() {
        // Gives the key code as one character, while Minecraft gives the key's localized name.
        return Component.literal(Character.toString(keyCode));
    }
}
