// Stand-in for Minecraft's MinecraftServer: its players and the task queue run on each server tick.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import net.minecraft.server.level.ServerPlayer;

public class MinecraftServer {
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    /**
     * Always queued; the game runs server-thread calls at once.
     */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void tickServer() {
        for (Runnable task = tasks.poll(); task != null; task = tasks.poll()) {
            task.run();
        }
    }
}
