// Stand-in for Fabric API's ResourceManagerHelper: adds reload listeners to the client's resources.
package net.fabricmc.fabric.api.resource;

import net.minecraft.client.Minecraft;
import net.minecraft.server.packs.PackType;

public final class ResourceManagerHelper {
    private ResourceManagerHelper() {
    }

    public static ResourceManagerHelper get(PackType type) {
        // Server data throws here, while Fabric serves both pack types.
        if (type != PackType.CLIENT_RESOURCES) {
            throw new UnsupportedOperationException("Only client resources are reloaded here");
        }
        return new ResourceManagerHelper();
    }

    public void registerReloadListener(SimpleSynchronousResourceReloadListener listener) {
        Minecraft.getInstance().reloadListeners.add(listener);
    }
}
