/*
 * Draws a placed statue. It fetches the selection's base texture from the bridge, gets its
 * material-converted copy from DynamicStoneTextureCache, then moves, rotates, flips and scales the
 * pose before the bridge draws the model. Culling compares the squared distance from the camera to
 * the render bounding box with 96 blocks squared.
 */
package com.braledor.cobblemonstonestatues.client.render;

import com.braledor.cobblemonstonestatues.blockentity.PokemonStatueBlockEntity;
import com.braledor.cobblemonstonestatues.compat.CobblemonStoneBridgeImpl;
import com.braledor.cobblemonstonestatues.data.StatueSelection;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class PokemonStatueBlockEntityRenderer implements BlockEntityRenderer<PokemonStatueBlockEntity> {
    /**
     * Blocks. shouldRender squares this value.
     */
    private static final int VIEW_DISTANCE = 96;

    public PokemonStatueBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(PokemonStatueBlockEntity entity, float tickDelta, PoseStack poseStack, MultiBufferSource buffers, int packedLight, int overlay) {
        StatueSelection selection = entity.getSelection();
        ResourceLocation normalTexture = CobblemonStoneBridgeImpl.INSTANCE.getBaseTexture(selection);
        // The first frame that needs a given texture and material builds and registers the
        // converted copy.
        ResourceLocation stoneTexture = DynamicStoneTextureCache.INSTANCE.getOrCreate(normalTexture, selection.material());

        poseStack.pushPose();
        // Centres the model on the block in x and z and leaves y at the block's floor.
        poseStack.translate(0.5D, 0.0D, 0.5D);
        // Each rotation step is 45 degrees about Y, so step 3 turns 135 degrees.
        poseStack.mulPose(Axis.YP.rotationDegrees(selection.rotation45() * 45.0F));
        // Negating Y and Z equals a 180-degree turn about X. It is applied after the yaw, so it
        // acts in the turned frame.
        poseStack.scale(1.0F, -1.0F, -1.0F);
        // Uniform scale from the selection's scale value.
        poseStack.scale(selection.scale().value, selection.scale().value, selection.scale().value);
        CobblemonStoneBridgeImpl.INSTANCE.renderStonePokemon(selection, stoneTexture, poseStack, buffers, packedLight, overlay);
        // Popping restores the stack for the next block entity.
        poseStack.popPose();
    }

    @Override
    public boolean shouldRenderOffScreen(PokemonStatueBlockEntity blockEntity) {
        return false;
    }

    @Override
    public int getViewDistance() {
        return VIEW_DISTANCE;
    }

    @Override
    public boolean shouldRender(PokemonStatueBlockEntity blockEntity, Vec3 cameraPos) {
        AABB renderBounds = blockEntity.getRenderBoundingBox();
        // 96 times 96 gives 9216, compared against distanceToSqr.
        double maxDistance = (double) getViewDistance() * getViewDistance();
        // The distance is to the bounding box rather than the block centre, so a large box stays
        // visible from farther away.
        return renderBounds.distanceToSqr(cameraPos) <= maxDistance;
    }
}
