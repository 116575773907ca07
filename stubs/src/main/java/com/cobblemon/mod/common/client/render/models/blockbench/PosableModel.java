// Stand-in for Cobblemon's PosableModel. Not Cobblemon's renderer: the model of a form is its
// hitbox, drawn as the 8 corners of a box whose height the applied pose scales.
package com.cobblemon.mod.common.client.render.models.blockbench;

import com.cobblemon.mod.common.client.render.models.blockbench.repository.RenderContext;
import com.cobblemon.mod.common.entity.PoseType;
import com.cobblemon.mod.common.pokemon.FormData;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;

public class PosableModel {
    private final FormData form;
    private float poseHeight = 1.0F;

    public PosableModel(FormData form) {
        this.form = form;
    }

    public Map<String, Pose> getPoses() {
        return form.poses();
    }

    public void setContext(RenderContext context) {
    }

    public void applyAnimations(Entity entity, PosableState state, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch) {
        Pose pose = state.getCurrentPose() == null ? null : getPoses().get(state.getCurrentPose());
        poseHeight = pose == null ? 1.0F : pose.height();
    }

    public void setDefault() {
        poseHeight = 1.0F;
    }

    /**
     * Does nothing here, while Cobblemon's model keeps the buffers, state and layers for its
     * render.
     */
    public void setLayerContext(MultiBufferSource buffers, PosableState state, List<?> layers) {
    }

    public void resetLayerContext() {
    }

    /**
     * Light, overlay and colour are ignored here, unlike Cobblemon, which uses them when drawing
     * the model.
     */
    public void render(RenderContext context, PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay, int color) {
        float halfWidth = form.getHitbox().width() / 2.0F;
        float height = form.getHitbox().height() * poseHeight;
        for (int corner = 0; corner < 8; corner++) {
            consumer.addVertex(poseStack.last().pose(),
                (corner & 1) == 0 ? -halfWidth : halfWidth,
                (corner & 2) == 0 ? 0.0F : -height,
                (corner & 4) == 0 ? -halfWidth : halfWidth);
        }
    }

    public record Pose(Set<PoseType> poseTypes, float height) {
    }
}
