// Stand-in for Fabric API's WorldRenderContext: the pose stack and buffers of a world render stage.
package net.fabricmc.fabric.api.client.rendering.v1;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;

public interface WorldRenderContext {
    PoseStack matrixStack();

    MultiBufferSource consumers();
}
