// Stand-in for Mojang's NativeImage: pixels in the game's ABGR packing, read and written as PNG.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;

import javax.imageio.ImageIO;

public class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;
    private int[] pixels;

    public NativeImage(Format format, int width, int height, boolean useCalloc) {
        this.width = width;
        this.height = height;
        // Keeps the pixels in a Java array and ignores the format and useCalloc, while Minecraft
        // allocates native memory for them.
        this.pixels = new int[width * height];
    }

    public static NativeImage read(InputStream stream) throws IOException {
        BufferedImage image = ImageIO.read(stream);
        if (image == null) {
            throw new IOException("Not an image");
        }
        NativeImage result = new NativeImage(Format.RGBA, image.getWidth(), image.getHeight(), false);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                result.setPixelRGBA(x, y, swapRedBlue(image.getRGB(x, y)));
            }
        }
        return result;
    }

    public void writeToFile(Path path) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, swapRedBlue(getPixelRGBA(x, y)));
            }
        }
        ImageIO.write(image, "png", path.toFile());
    }

    private static int swapRedBlue(int color) {
        return color & 0xFF00FF00 | (color >> 16) & 0xFF | (color & 0xFF) << 16;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPixelRGBA(int x, int y) {
        return pixels[y * width + x];
    }

    public void setPixelRGBA(int x, int y, int abgr) {
        pixels[y * width + x] = abgr;
    }

    @Override
    public void close() {
        // Reading after close fails with a NullPointerException here, where Minecraft throws an
        // IllegalStateException.
        pixels = null;
    }

    public enum Format {
        RGBA
    }
}
