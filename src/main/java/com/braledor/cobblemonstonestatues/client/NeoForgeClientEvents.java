/*
 * Wires the mod's client side into NeoForge. register binds the client-to-server packet sender and
 * the rotate key, then adds mod-bus listeners for key mappings, the statue block entity renderer
 * and a reload listener. It also adds game-bus listeners for the per-tick and world-render hooks.
 * Each resource reload clears the client caches, each tick advances the preview and key handling,
 * and the ghost preview is drawn after entities in each frame.
 */
package com.braledor.cobblemonstonestatues.client;

import com.braledor.cobblemonstonestatues.client.render.PokemonStatueBlockEntityRenderer;
import com.braledor.cobblemonstonestatues.client.render.StatueGhostPreviewRenderer;
import com.braledor.cobblemonstonestatues.network.ModNetworking;
import com.braledor.cobblemonstonestatues.registry.ModBlockEntities;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

public final class NeoForgeClientEvents {
    /**
     * A single instance, defaulting to G, is both bound into the client helper and registered with
     * the game, so the clicks the tick handler consumes come from the registered mapping.
     */
    private static final KeyMapping ROTATE_PREVIEW_KEY = new KeyMapping(
        "key.cobblemonstonestatues.rotate_preview",
        InputConstants.Type.KEYSYM,
        InputConstants.KEY_G,
        "key.categories.cobblemonstonestatues"
    );

    private NeoForgeClientEvents() {
    }

    public static void register(IEventBus modBus) {
        // Payloads sent from shared code are routed to the server through NeoForge's packet
        // distributor.
        ModNetworking.bindClientSender(payload -> PacketDistributor.sendToServer(payload));
        CobblemonStoneStatuesClient.bindRotatePreviewKey(ROTATE_PREVIEW_KEY);
        modBus.addListener(NeoForgeClientEvents::registerKeyMappings);
        modBus.addListener(NeoForgeClientEvents::registerRenderers);
        modBus.addListener(NeoForgeClientEvents::registerReloadListeners);
        NeoForge.EVENT_BUS.addListener(NeoForgeClientEvents::onClientTick);
        NeoForge.EVENT_BUS.addListener(NeoForgeClientEvents::onRenderLevelStage);
    }

    private static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(ROTATE_PREVIEW_KEY);
    }

    private static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(ModBlockEntities.pokemonStatue(), PokemonStatueBlockEntityRenderer::new);
    }

    private static void registerReloadListeners(RegisterClientReloadListenersEvent event) {
        // Runs on every client resource reload, so cached client data is never reused after the
        // resources change.
        event.registerReloadListener(new ResourceManagerReloadListener() {
            @Override
            public void onResourceManagerReload(ResourceManager resourceManager) {
                CobblemonStoneStatuesClient.clearClientCaches();
            }
        });
    }

    /**
     * Uses the Post phase, so the work runs after the client's own tick processing.
     */
    private static void onClientTick(ClientTickEvent.Post event) {
        CobblemonStoneStatuesClient.clientTick();
    }

    private static void onRenderLevelStage(RenderLevelStageEvent event) {
        // Draws only in the after-entities stage and only when a pose stack is present; every
        // other stage returns immediately.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES || event.getPoseStack() == null) {
            return;
        }
        StatueGhostPreviewRenderer.render(event.getPoseStack(), Minecraft.getInstance().renderBuffers().bufferSource(), 0.0F);
    }
}
