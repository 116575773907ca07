/*
 * Checks how the Cobblemon bridge singleton picks a form, falls back for unknown input and chooses
 * a pose. It renders a statue into a recording buffer source and measures the vertical span of the
 * drawn vertices, alongside direct texture, size and pose-name queries. Every height figure is
 * hitbox height × form base scale × pose fraction.
 */
package com.braledor.cobblemonstonestatues;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.braledor.cobblemonstonestatues.compat.CobblemonStoneBridgeImpl;
import com.braledor.cobblemonstonestatues.data.StatueMaterial;
import com.braledor.cobblemonstonestatues.data.StatueScale;
import com.braledor.cobblemonstonestatues.data.StatueSelection;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class BridgeTest {
    private static final CobblemonStoneBridgeImpl BRIDGE = CobblemonStoneBridgeImpl.INSTANCE;

    @Test
    void formIsChosenByNameThenByAspectsElseStandard() {
        // vulpix: hitbox 0.8 high; the Alolan form has base scale 1.1
        assertEquals(0.88F, height(new StatueSelection("cobblemon:vulpix", "Alolan", "", "standing", null, null, 0, 0L)), 1e-4F);
        // With an empty form name, the aspect "alolan" picks the same form, giving 0.8 × 1.1 =
        // 0.88. A form name that matches no form ("Galarian") falls back to the standard 0.8.
        assertEquals(0.88F, height(new StatueSelection("cobblemon:vulpix", "", "alolan", "standing", null, null, 0, 0L)), 1e-4F);
        assertEquals(0.8F, height(new StatueSelection("cobblemon:vulpix", "Galarian", "", "standing", null, null, 0, 0L)), 1e-4F);
        // The aspect string " alolan," has a leading space and a trailing comma and still resolves
        // to the Alolan texture, so aspects are trimmed and empty entries skipped before matching.
        assertEquals(ResourceLocation.parse("cobblemon:textures/pokemon/vulpix_alolan.png"), BRIDGE.getBaseTexture("cobblemon:vulpix", " alolan,"));
        assertEquals(0.88D, BRIDGE.getApproximateModelSize("cobblemon:vulpix", "alolan", 1.0F).y, 1e-4D);
        assertEquals(0.8D, BRIDGE.getApproximateModelSize("cobblemon:vulpix", "", 1.0F).y, 1e-4D);
    }

    @Test
    void unknownSpeciesFallsBackToStoneAndTheStandPose() {
        assertEquals(ResourceLocation.withDefaultNamespace("textures/block/stone.png"), BRIDGE.getBaseTexture("cobblemon:missingno", ""));
        assertEquals(List.of("stand"), BRIDGE.getAnimationOrPoseNames("cobblemon:missingno", ""));
        // An unknown species draws no vertices, so min and max both fall back to 0 and the height
        // is 0.
        assertEquals(0.0F, height(TestHost.selection("cobblemon:missingno", "", StatueMaterial.STONE, StatueScale.NORMAL, 0)));
    }

    @Test
    void requestedPoseIsUsedWhenTheModelHasItElseANamedFallback() {
        assertEquals(List.of("portrait", "sleep", "standing"), BRIDGE.getAnimationOrPoseNames("cobblemon:bulbasaur", ""));
        assertEquals(List.of("hover", "standing"), BRIDGE.getAnimationOrPoseNames("cobblemon:vulpix", "alolan"));
        // charmander: 0.9 high at base scale 0.9; sleep is 0.4 of that, battle-idle (the "idle" fallback) all of it
        assertEquals(0.324F, height(TestHost.selection("cobblemon:charmander", "sleep", StatueMaterial.STONE, StatueScale.NORMAL, 0)), 1e-4F);
        assertEquals(0.81F, height(TestHost.selection("cobblemon:charmander", "dance", StatueMaterial.STONE, StatueScale.NORMAL, 0)), 1e-4F);
    }

    /**
     * Renders with an identity PoseStack, gathers every recorded vertex across all render types in
     * buffers.drawn and returns max y minus min y. With no vertices, both ends default to 0.
     */
    private static float height(StatueSelection selection) {
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        BRIDGE.renderStonePokemon(selection, ResourceLocation.parse("test:statue.png"), new PoseStack(), buffers, 0, 0);
        List<Vector3f> points = buffers.drawn.values().stream().flatMap(List::stream).toList();
        double min = points.stream().mapToDouble(point -> point.y).min().orElse(0.0D);
        double max = points.stream().mapToDouble(point -> point.y).max().orElse(0.0D);
        return (float) (max - min);
    }
}
