/*
 * Registers the place-statue payload with NeoForge under protocol version "1" as client-to-server
 * only, and passes each received packet to ModNetworking as queued main-thread work. register must
 * be given the mod event bus so that the registration event reaches registerPayloads.
 */
package com.braledor.cobblemonstonestatues.network;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class NeoForgeNetworkingService {
    private NeoForgeNetworkingService() {
    }

    public static void register(IEventBus modBus) {
        modBus.addListener(NeoForgeNetworkingService::registerPayloads);
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        event.registrar("1").playToServer(
            PlaceStatuePacket.TYPE,
            PlaceStatuePacket.STREAM_CODEC,
            NeoForgeNetworkingService::handlePlaceStatue
        );
    }

    private static void handlePlaceStatue(PlaceStatuePacket packet, IPayloadContext context) {
        // The cast holds because playToServer payloads are received on the server from a server
        // player.
        context.enqueueWork(() -> ModNetworking.handlePlaceStatue((ServerPlayer) context.player(), packet));
    }
}
