// Stand-in for Fabric API's KeyBindingHelper: adds a key mapping to the game's options.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

public final class KeyBindingHelper {
    private KeyBindingHelper() {
    }

    public static KeyMapping registerKeyBinding(KeyMapping keyMapping) {
        // No duplicate check here; Fabric throws when a binding or its name repeats.
        Minecraft.getInstance().options.keyMappings.add(keyMapping);
        return keyMapping;
    }
}
