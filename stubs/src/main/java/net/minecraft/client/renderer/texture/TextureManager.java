// Stand-in for Minecraft's TextureManager: the registered textures by id.
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    public final Map<ResourceLocation, DynamicTexture> textures = new LinkedHashMap<>();

    /**
     * A replaced texture stays open here; the game closes it.
     */
    public void register(ResourceLocation id, DynamicTexture texture) {
        textures.put(id, texture);
    }
}
