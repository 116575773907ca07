// Stand-in for Minecraft's EntityDimensions: a hitbox's width and height.
package net.minecraft.world.entity;

public record EntityDimensions(float width, float height) {
}
