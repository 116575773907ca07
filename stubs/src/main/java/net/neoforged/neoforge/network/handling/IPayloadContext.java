// Stand-in for NeoForge's IPayloadContext: the sending player and the receiving side's thread.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();

    /**
     * Returns nothing in this stub, unlike NeoForge, whose version returns a CompletableFuture.
     */
    void enqueueWork(Runnable task);
}
