// Stand-in for Minecraft's LocalPlayer: the client's player.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer extends Player {
    /**
     * This takes a position, inventory and abilities directly, unlike Minecraft's constructor.
     */
    public LocalPlayer(ClientLevel level, Vec3 position, GameProfile profile, Inventory inventory, Abilities abilities) {
        super(level, position, profile, inventory, abilities);
    }
}
