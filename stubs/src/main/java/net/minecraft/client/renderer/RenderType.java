// Stand-in for Minecraft's RenderType: how a batch is drawn, here its name and texture.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name, ResourceLocation texture) {
    public static RenderType entityCutout(ResourceLocation texture) {
        return new RenderType("entity_cutout", texture);
    }

    @Override
    public String toString() {
        return name + "[" + texture + "]";
    }
}
