// Stand-in for Minecraft's Camera: at the player's eyes.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    private final Minecraft minecraft;

    public Camera(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /**
     * Always the eyes; the game's camera also follows third-person views.
     */
    public Vec3 getPosition() {
        return minecraft.player.getEyePosition();
    }
}
