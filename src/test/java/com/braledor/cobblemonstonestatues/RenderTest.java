/*
 * Checks how statues are drawn. The block entity renderer draws with a texture generated per
 * source texture and material, and sizes the geometry from hitbox, base scale, pose and statue
 * scale. The generated images keep the source's alpha and recolour visible pixels grey or gold,
 * and the cache registers one texture for each source and material pair.
 */
package com.braledor.cobblemonstonestatues;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braledor.cobblemonstonestatues.client.render.DynamicStoneTextureCache;
import com.braledor.cobblemonstonestatues.data.StatueMaterial;
import com.braledor.cobblemonstonestatues.data.StatueScale;
import com.mojang.blaze3d.platform.NativeImage;

import java.io.InputStream;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

class RenderTest {
    private static final ResourceLocation CHARMANDER = ResourceLocation.parse("cobblemon:textures/pokemon/charmander.png");

    @Test
    void statueIsDrawnInItsPoseAndScaleWithAGeneratedTexture() throws Exception {
        TestHost game = TestHost.start("fabric");
        game.run("mode creative");
        PlacementTest.place(game, new BlockPos(2, 64, 2), TestHost.selection("cobblemon:charmander", "sleep", StatueMaterial.STONE, StatueScale.DOUBLE, 0),
            "give cobblemonstonestatues:statue_chisel");

        String frame = game.run("render");

        // charmander: hitbox 0.6 x 0.9, base scale 0.9; the sleep pose is 0.4 high; scale 2x
        assertTrue(frame.contains("pokemon_statue renderer at (2, 64, 2):\n  entity_cutout[cobblemonstonestatues:dynamic/stone/cobblemon/textures_pokemon_charmander.png_"), frame);
        // Height is 0.9 × 0.9 × 0.4 × 2 = 0.648, so y runs 64.00..64.65. Width is 0.6 × 0.9 × 2 =
        // 1.08, centred on 2.5, so x and z run 1.96..3.04.
        assertTrue(frame.contains(": 8 points, x 1.96..3.04 y 64.00..64.65 z 1.96..3.04"), frame);
    }

    @Test
    void generatedTexturesAreGreyStoneOrGoldAndKeepTransparency() throws Exception {
        TestHost game = TestHost.start("fabric");
        NativeImage source;
        try (InputStream stream = game.host.minecraft.getResourceManager().getResource(CHARMANDER).orElseThrow().open()) {
            source = NativeImage.read(stream);
        }
        NativeImage stone = texture(game, StatueMaterial.STONE);
        NativeImage gold = texture(game, StatueMaterial.GOLD_BLOCK);
        // Every pixel must keep its alpha. Visible stone pixels must have red and green within 8
        // of blue (grey), and visible gold pixels must have red > green > blue + 60.
        for (int y = 0; y < source.getHeight(); y++) {
            for (int x = 0; x < source.getWidth(); x++) {
                // NativeImage packs pixels as ABGR, so alpha is the top byte.
                int alpha = source.getPixelRGBA(x, y) >>> 24;
                assertEquals(alpha, stone.getPixelRGBA(x, y) >>> 24);
                assertEquals(alpha, gold.getPixelRGBA(x, y) >>> 24);
                if (alpha > 0) {
                    int[] grey = rgb(stone.getPixelRGBA(x, y));
                    assertTrue(Math.abs(grey[0] - grey[2]) <= 8 && Math.abs(grey[1] - grey[2]) <= 8);
                    int[] golden = rgb(gold.getPixelRGBA(x, y));
                    assertTrue(golden[0] > golden[1] && golden[1] > golden[2] + 60);
                }
            }
        }
    }

    @Test
    void textureCacheReusesOneTexturePerMaterialAndSource() throws Exception {
        TestHost game = TestHost.start("fabric");
        ResourceLocation stone = DynamicStoneTextureCache.INSTANCE.getOrCreate(CHARMANDER, StatueMaterial.STONE);
        int registered = game.host.minecraft.getTextureManager().textures.size();
        // A null material yields the stone texture, and the repeat call registers nothing new.
        assertEquals(stone, DynamicStoneTextureCache.INSTANCE.getOrCreate(CHARMANDER, null));
        assertEquals(registered, game.host.minecraft.getTextureManager().textures.size());
        // Gold from the same source gets its own texture.
        assertNotEquals(stone, DynamicStoneTextureCache.INSTANCE.getOrCreate(CHARMANDER, StatueMaterial.GOLD_BLOCK));
    }

    /**
     * Resolves the generated texture for CHARMANDER and the given material and returns its pixel
     * image.
     */
    private static NativeImage texture(TestHost game, StatueMaterial material) {
        return game.host.minecraft.getTextureManager().textures.get(DynamicStoneTextureCache.INSTANCE.getOrCreate(CHARMANDER, material)).getPixels();
    }

    /**
     * Unpacks ABGR: red is the low byte, then green, then blue.
     */
    private static int[] rgb(int abgr) {
        return new int[] {abgr & 0xFF, (abgr >> 8) & 0xFF, (abgr >> 16) & 0xFF};
    }
}
