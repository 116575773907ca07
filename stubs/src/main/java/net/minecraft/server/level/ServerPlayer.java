// Stand-in for Minecraft's ServerPlayer: the server's copy of the player.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    public final MinecraftServer server;

    /**
     * Minecraft's constructor takes client information, not a position, inventory or abilities.
     */
    public ServerPlayer(MinecraftServer server, ServerLevel level, Vec3 position, GameProfile profile, Inventory inventory, Abilities abilities) {
        super(level, position, profile, inventory, abilities);
        this.server = server;
    }
}
