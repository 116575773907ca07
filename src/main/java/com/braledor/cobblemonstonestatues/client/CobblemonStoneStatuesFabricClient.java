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
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_3675;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5616;

public final class CobblemonStoneStatuesFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        FabricNetworkingService.bindClient();

        class_304 rotateKey = KeyBindingHelper.registerKeyBinding(
                new class_304(
                        "key.cobblemonstonestatues.rotate_preview",
                        class_3675.class_307.field_1668,
                        71, // G key
                        "key.categories.cobblemonstonestatues"
                )
        );
        CobblemonStoneStatuesClient.bindRotatePreviewKey(rotateKey);
        ClientTickEvents.END_CLIENT_TICK.register(client -> CobblemonStoneStatuesClient.clientTick());

        class_5616.method_32144(
                ModBlockEntities.pokemonStatue(),
                PokemonStatueBlockEntityRenderer::new
        );
        WorldRenderEvents.AFTER_ENTITIES.register(context -> {
            class_4587 poseStack = context.matrixStack();
            class_4597 bufferSource = context.consumers();
            if (poseStack == null || bufferSource == null) {
                return;
            }
            StatueGhostPreviewRenderer.render(poseStack, bufferSource, 0.0F);
        });

        ResourceManagerHelper.get(class_3264.field_14188).registerReloadListener(
                new SimpleSynchronousResourceReloadListener() {
                    @Override
                    public class_2960 getFabricId() {
                        return Constants.id("client_reload");
                    }

                    @Override
                    public void method_14491(class_3300 resourceManager) {
                        CobblemonStoneStatuesClient.clearClientCaches();
                    }
                }
        );
    }
}
