/*
 * Client-side Fabric setup. It gives the shared networking code Fabric's client send function and
 * registers a G-key binding for rotating the placement preview. It drives the shared client tick
 * from Fabric's end-of-tick event. It also attaches the statue block-entity renderer, draws the
 * ghost preview after entities in each frame, and clears client caches whenever client resources
 * reload.
 */
package com.braledor.cobblemonstonestatues.client;

import com.braledor.cobblemonstonestatues.Constants;
import com.braledor.cobblemonstonestatues.client.render.PokemonStatueBlockEntityRenderer;
import com.braledor.cobblemonstonestatues.client.render.StatueGhostPreviewRenderer;
import com.braledor.cobblemonstonestatues.network.FabricNetworkingService;
import com.braledor.cobblemonstonestatues.registry.ModBlockEntities;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.client.KeyMapping;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ResourceManager;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;

public final class CobblemonStoneStatuesFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Gives the shared networking code Fabric's client send method, so packets can go from
        // client to server.
        FabricNetworkingService.bindClient();

        // Defaults to G under the mod's own controls category.
        KeyMapping rotateKey = KeyBindingHelper.registerKeyBinding(
                new KeyMapping(
                        "key.cobblemonstonestatues.rotate_preview",
                        InputConstants.Type.KEYSYM,
                        InputConstants.KEY_G,
                        "key.categories.cobblemonstonestatues"
                )
        );
        // The registered mapping is handed on, not the raw key code, so a key the player rebinds
        // in the controls menu keeps working.
        CobblemonStoneStatuesClient.bindRotatePreviewKey(rotateKey);
        // Runs after each client tick; the client argument is not used.
        ClientTickEvents.END_CLIENT_TICK.register(client -> CobblemonStoneStatuesClient.clientTick());

        BlockEntityRenderers.register(
                ModBlockEntities.pokemonStatue(),
                PokemonStatueBlockEntityRenderer::new
        );
        // Runs after entities have been drawn in each frame.
        WorldRenderEvents.AFTER_ENTITIES.register(context -> {
            PoseStack poseStack = context.matrixStack();
            MultiBufferSource bufferSource = context.consumers();
            // Skips the preview for this frame if the context lacks either the pose stack or the
            // buffer source, since there would be nothing to draw into.
            if (poseStack == null || bufferSource == null) {
                return;
            }
            StatueGhostPreviewRenderer.render(poseStack, bufferSource, 0.0F);
        });

        // A synchronous listener on client resource reloads, such as a resource pack change, drops
        // caches built from the old resources.
        ResourceManagerHelper.get(PackType.CLIENT_RESOURCES).registerReloadListener(
                new SimpleSynchronousResourceReloadListener() {
                    @Override
                    public ResourceLocation getFabricId() {
                        // Fabric identifies reload listeners by this id, so it must not clash with
                        // another listener's.
                        return Constants.id("client_reload");
                    }

                    @Override
                    public void onResourceManagerReload(ResourceManager resourceManager) {
                        CobblemonStoneStatuesClient.clearClientCaches();
                    }
                }
        );
    }
}
