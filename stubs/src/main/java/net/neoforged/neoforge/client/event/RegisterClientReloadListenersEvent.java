// Stand-in for NeoForge's RegisterClientReloadListenersEvent: adds reload listeners to the client's resources.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.neoforged.bus.api.Event;

public class RegisterClientReloadListenersEvent extends Event {
    public void registerReloadListener(ResourceManagerReloadListener listener) {
        Minecraft.getInstance().reloadListeners.add(listener);
    }
}
