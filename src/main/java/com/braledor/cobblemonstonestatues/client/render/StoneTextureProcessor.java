/*
 * Makes a same-size stone-grey or gold-toned copy of a texture, keeping every pixel's alpha. Both
 * conversions first compute the brightness of each visible pixel. They then stretch its contrast,
 * darken pixels whose source is very dark and lift those whose source is very bright. Finally they
 * map the result to a slightly blue-tinted grey or onto a two-segment gold ramp. Only GOLD_BLOCK
 * gets gold; every other material, including null, gets stone.
 */
package com.braledor.cobblemonstonestatues.client.render;

import com.braledor.cobblemonstonestatues.data.StatueMaterial;
import com.mojang.blaze3d.platform.NativeImage;

public final class StoneTextureProcessor {
    private StoneTextureProcessor() {
    }

    public static NativeImage makeTexture(NativeImage source, StatueMaterial material) {
        return material == StatueMaterial.GOLD_BLOCK
                ? makeGoldBlockTexture(source)
                : makeStoneTexture(source);
    }

    public static NativeImage makeStoneTexture(NativeImage source) {
        int width = source.getWidth();
        int height = source.getHeight();
        // A new image owned by the caller; the source is only read.
        NativeImage output = new NativeImage(NativeImage.Format.RGBA, width, height, false);
        // Transparent pixels keep luma 0, but they are written as fully transparent and their luma
        // is never used.
        float[][] luma = new float[height][width];
        int[][] alpha = new int[height][width];

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // As the shifts read it, the packed value has alpha in the top byte and red in the
                // lowest.
                int abgr = source.getPixelRGBA(x, y);
                int a = (abgr >>> 24) & 0xFF;
                int b = (abgr >>> 16) & 0xFF;
                int g = (abgr >>> 8) & 0xFF;
                int r = abgr & 0xFF;
                alpha[y][x] = a;
                if (a > 0) {
                    // Weighted brightness scaled to 0..1. Pure red, for example, gives 0.299.
                    luma[y][x] = (float) ((0.299D * r + 0.587D * g + 0.114D * b) / 255.0D);
                }
            }
        }

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (alpha[y][x] == 0) {
                    output.setPixelRGBA(x, y, 0);
                    continue;
                }

                float value = luma[y][x];
                // Stretches contrast around the midpoint by 1.18 and then clamps to 0..1.
                value = (value - 0.5F) * 1.18F + 0.5F;
                value = Math.max(0.0F, Math.min(1.0F, value));
                // Maps 0..1 to greys from 44 to 216. A luma of 0.5 gives 130, which becomes the
                // colour (132, 133, 137).
                int gray = (int) (44.0F + value * 172.0F);
                // The dark and bright thresholds test the original luma, not the stretched value.
                // A luma of 0.1 stretches to about 0.028, giving grey 48, which this step cuts to
                // 34.
                if (luma[y][x] < 0.18F) {
                    gray = (int) (gray * 0.72F);
                }
                if (luma[y][x] > 0.84F) {
                    // A luma of 0.9 stretches to 0.972, giving grey 211. Adding 18 gives 229,
                    // which is under the 232 cap.
                    gray = Math.min(232, gray + 18);
                }

                // Blue gets the largest offset, giving the grey a cool tint. The clamp keeps each
                // channel within a byte.
                int r = clamp(gray + 2, 0, 255);
                int g = clamp(gray + 3, 0, 255);
                int b = clamp(gray + 7, 0, 255);
                int a = alpha[y][x];
                // Repacks in the same alpha, blue, green, red order the pixel was read in.
                int outAbgr = (a << 24) | (b << 16) | (g << 8) | r;
                output.setPixelRGBA(x, y, outAbgr);
            }
        }

        return output;
    }

    public static NativeImage makeGoldBlockTexture(NativeImage source) {
        int width = source.getWidth();
        int height = source.getHeight();
        NativeImage output = new NativeImage(NativeImage.Format.RGBA, width, height, false);
        float[][] luma = new float[height][width];
        int[][] alpha = new int[height][width];

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int abgr = source.getPixelRGBA(x, y);
                int a = (abgr >>> 24) & 0xFF;
                int b = (abgr >>> 16) & 0xFF;
                int g = (abgr >>> 8) & 0xFF;
                int r = abgr & 0xFF;
                alpha[y][x] = a;
                if (a > 0) {
                    luma[y][x] = (float) ((0.299D * r + 0.587D * g + 0.114D * b) / 255.0D);
                }
            }
        }

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (alpha[y][x] == 0) {
                    output.setPixelRGBA(x, y, 0);
                    continue;
                }

                float value = (luma[y][x] - 0.5F) * 1.18F + 0.5F;
                value = Math.max(0.0F, Math.min(1.0F, value));
                if (luma[y][x] < 0.18F) {
                    // Darkening scales the value itself, before the colour ramp, not the final
                    // colour.
                    value *= 0.76F;
                }
                if (luma[y][x] > 0.84F) {
                    value = Math.min(1.0F, value + 0.08F);
                }

                int r;
                int g;
                int b;
                // The ramp has two segments meeting at 0.55. A value of 0.275 gives t = 0.5 and
                // the colour (155, 123, 21).
                if (value < 0.55F) {
                    float t = value / 0.55F;
                    r = lerp(96, 214, t);
                    g = lerp(74, 172, t);
                    b = lerp(12, 30, t);
                } else {
                    // Rescales 0.55..1 to a t of 0..1 for the brighter segment, ending at (249,
                    // 236, 82).
                    float t = (value - 0.55F) / 0.45F;
                    r = lerp(214, 249, t);
                    g = lerp(172, 236, t);
                    b = lerp(30, 82, t);
                }

                int a = alpha[y][x];
                int outAbgr = (a << 24) | (b << 16) | (g << 8) | r;
                output.setPixelRGBA(x, y, outAbgr);
            }
        }

        return output;
    }

    private static int clamp(int value, int min, int max) {
        // Bounds value to the inclusive range from min to max.
        return Math.max(min, Math.min(max, value));
    }

    private static int lerp(int from, int to, float value) {
        // Interpolates linearly from `from` to `to`, rounds to the nearest integer and clamps to a
        // byte, so each channel lands in 0..255.
        return clamp(Math.round(from + (to - from) * value), 0, 255);
    }
}
