/*
 * Connects the mod's place-statue packet to Fabric networking. Registering declares the
 * client-to-server payload type and routes each received packet, with the player who sent it, to
 * the shared handler. bindClient hands shared code Fabric's client send function.
 */
package com.braledor.cobblemonstonestatues.network;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

public final class FabricNetworkingService {
    private static boolean registered;

    private FabricNetworkingService() {
    }

    public static void register() {
        // A second call returns early, so the payload type and receiver are registered at most
        // once.
        if (registered) {
            return;
        }
        registered = true;
        PayloadTypeRegistry.playC2S().register(PlaceStatuePacket.TYPE, PlaceStatuePacket.STREAM_CODEC);
        ServerPlayNetworking.registerGlobalReceiver(
                PlaceStatuePacket.TYPE,
                (payload, context) -> ModNetworking.handlePlaceStatue(context.player(), payload)
        );
    }

    public static void bindClient() {
        ModNetworking.bindClientSender(ClientPlayNetworking::send);
    }
}
