/*
 * Declares the operations the rest of the mod uses to list creatures, read their pose names, base
 * texture and approximate size, and draw one as a statue with a supplied stone texture.
 */
package com.braledor.cobblemonstonestatues.compat;

import com.braledor.cobblemonstonestatues.data.PokemonChoice;
import com.braledor.cobblemonstonestatues.data.StatueSelection;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

public interface CobblemonStoneBridge {
    List<PokemonChoice> getAllPokemonChoices();

    List<String> getAnimationOrPoseNames(String speciesId, String aspectsCsv);

    ResourceLocation getBaseTexture(String speciesId, String aspectsCsv);

    /**
     * Draws the selected creature into the given buffers using stoneTexture, with the given light
     * and overlay values.
     */
    void renderStonePokemon(
        StatueSelection selection,
        ResourceLocation stoneTexture,
        PoseStack poseStack,
        MultiBufferSource buffers,
        int packedLight,
        int overlay
    );

    Vec3 getApproximateModelSize(String speciesId, String aspectsCsv, float scale);
}
