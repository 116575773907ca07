/*
 * Draws the pending selection at the spot where a placement would land, using the same texture
 * lookup and pose steps as the block entity renderer. It draws nothing when there is no selection,
 * no level or player, or no valid position. The translation subtracts the camera position, so the
 * pose stack passed in is expected to be relative to the camera.
 */
package com.braledor.cobblemonstonestatues.client.render;

import com.braledor.cobblemonstonestatues.client.placement.StatuePlacementPreviewManager;
import com.braledor.cobblemonstonestatues.compat.CobblemonStoneBridgeImpl;
import com.braledor.cobblemonstonestatues.data.StatueSelection;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

public final class StatueGhostPreviewRenderer {
    private StatueGhostPreviewRenderer() {
    }

    public static void render(PoseStack poseStack, MultiBufferSource buffers, float partialTick) {
        StatueSelection selection = StatuePlacementPreviewManager.getActiveSelection();
        if (selection == null) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null || minecraft.player == null) {
            return;
        }

        // Recomputed every frame from the crosshair. The manager places at the same spot using the
        // same method.
        BlockPos placementPos = StatuePlacementPreviewManager.getCurrentPlacementPos();
        if (placementPos == null) {
            return;
        }

        ResourceLocation normalTexture = CobblemonStoneBridgeImpl.INSTANCE.getBaseTexture(selection);
        // Uses the same cache as placed statues, so a preview and the statue it becomes share one
        // converted texture.
        ResourceLocation stoneTexture = DynamicStoneTextureCache.INSTANCE.getOrCreate(normalTexture, selection.material());
        Vec3 cameraPosition = minecraft.gameRenderer.getMainCamera().getPosition();

        poseStack.pushPose();
        // For a spot at (10, 64, -3) with the camera at (10.5, 65.62, -2.5), this translates by
        // (0, -1.62, 0), centring the model on the block.
        poseStack.translate(
                placementPos.getX() + 0.5D - cameraPosition.x,
                placementPos.getY() - cameraPosition.y,
                placementPos.getZ() + 0.5D - cameraPosition.z
        );
        poseStack.mulPose(Axis.YP.rotationDegrees(selection.rotation45() * 45.0F));
        poseStack.scale(1.0F, -1.0F, -1.0F);
        poseStack.scale(selection.scale().value, selection.scale().value, selection.scale().value);

        // 0xF000F0 packs maximum block and sky light, so the preview is drawn fully lit wherever
        // it is.
        CobblemonStoneBridgeImpl.INSTANCE.renderStonePokemon(selection, stoneTexture, poseStack, buffers, 0xF000F0, OverlayTexture.NO_OVERLAY);
        poseStack.popPose();
    }
}
