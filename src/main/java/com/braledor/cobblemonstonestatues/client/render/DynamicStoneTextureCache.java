/*
 * Builds a material-styled copy of a model texture once for each material profile and texture,
 * registers it with the texture manager, and returns its id on later calls. getOrCreate reads the
 * original image through the resource manager and converts it with StoneTextureProcessor. It then
 * keeps both the id and the DynamicTexture. clear closes every stored texture and empties both
 * maps. All public methods synchronize on the single INSTANCE.
 */
package com.braledor.cobblemonstonestatues.client.render;

import com.braledor.cobblemonstonestatues.Constants;
import com.braledor.cobblemonstonestatues.data.StatueMaterial;
import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;

public final class DynamicStoneTextureCache {
    public static final DynamicStoneTextureCache INSTANCE = new DynamicStoneTextureCache();

    /**
     * Maps the cache key to the registered texture id.
     */
    private final Map<String, ResourceLocation> cache = new HashMap<>();
    /**
     * Uses the same keys as cache and keeps the textures so clear can close them.
     */
    private final Map<String, DynamicTexture> textures = new HashMap<>();

    private DynamicStoneTextureCache() {
    }

    public synchronized ResourceLocation getOrCreate(ResourceLocation originalTexture) {
        return getOrCreate(originalTexture, StatueMaterial.STONE);
    }

    public synchronized ResourceLocation getOrCreate(ResourceLocation originalTexture, StatueMaterial material) {
        // A null material falls back to STONE.
        StatueMaterial resolvedMaterial = material == null ? StatueMaterial.STONE : material;
        // The key uses the material's textureProfileVersion, not its name, followed by the full
        // texture id.
        String key = resolvedMaterial.textureProfileVersion + "|" + originalTexture;
        ResourceLocation cached = cache.get(key);
        if (cached != null) {
            return cached;
        }

        Minecraft minecraft = Minecraft.getInstance();
        // A missing texture throws before anything is cached, so a later call tries again.
        Resource resource = minecraft.getResourceManager().getResource(originalTexture)
                .orElseThrow(() -> new IllegalStateException("Missing texture " + originalTexture));

        // try-with-resources closes the stream and the source image. The converted image is handed
        // to the DynamicTexture instead.
        try (InputStream stream = resource.open();
             NativeImage source = NativeImage.read(stream)) {
            NativeImage convertedImage = StoneTextureProcessor.makeTexture(source, resolvedMaterial);
            DynamicTexture dynamicTexture = new DynamicTexture(convertedImage);
            // With textureDirectory d, the texture ns:textures/a/b.png becomes
            // dynamic/d/ns/textures_a_b.png_ followed by the hex hash of the key. The hash keeps
            // apart keys that sanitize would otherwise merge.
            ResourceLocation dynamicId = Constants.id("dynamic/"
                    + resolvedMaterial.textureDirectory + "/"
                    + originalTexture.getNamespace() + "/"
                    + sanitize(originalTexture.getPath()) + "_"
                    + Integer.toHexString(key.hashCode()));
            minecraft.getTextureManager().register(dynamicId, dynamicTexture);
            cache.put(key, dynamicId);
            textures.put(key, dynamicTexture);
            return dynamicId;
        } catch (IOException exception) {
            // Read or decode failures are wrapped, and nothing is cached for the key.
            throw new IllegalStateException("Failed to generate " + resolvedMaterial.name().toLowerCase() + " statue texture for " + originalTexture, exception);
        }
    }

    public synchronized void clear() {
        textures.values().forEach(DynamicTexture::close);
        textures.clear();
        cache.clear();
    }

    /**
     * Flattens the path into one segment by turning every slash into an underscore.
     */
    private static String sanitize(String path) {
        return path.replace('/', '_');
    }
}
