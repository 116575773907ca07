/*
 * Pairs a target block position with a statue selection and defines how both travel over the
 * network. The codec writes the position first and then the selection's own fields, and decode
 * reads them back in that same order. The payload type comes from the mod's place_statue id, which
 * NeoForgeNetworkingService registers.
 */
package com.braledor.cobblemonstonestatues.network;

import com.braledor.cobblemonstonestatues.Constants;
import com.braledor.cobblemonstonestatues.data.StatueSelection;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Client to server packet for committing a chosen statue selection.
 */
public record PlaceStatuePacket(BlockPos pos, StatueSelection selection) implements CustomPacketPayload {
    /**
     * Both sides identify the packet by this id, so it must differ from every other payload's id.
     */
    public static final CustomPacketPayload.Type<PlaceStatuePacket> TYPE =
        new CustomPacketPayload.Type<>(Constants.id("place_statue"));

    public static final StreamCodec<RegistryFriendlyByteBuf, PlaceStatuePacket> STREAM_CODEC =
        StreamCodec.of(PlaceStatuePacket::encode, PlaceStatuePacket::decode);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    private static void encode(RegistryFriendlyByteBuf buffer, PlaceStatuePacket packet) {
        buffer.writeBlockPos(packet.pos);
        packet.selection.write(buffer);
    }

    private static PlaceStatuePacket decode(RegistryFriendlyByteBuf buffer) {
        return new PlaceStatuePacket(buffer.readBlockPos(), StatueSelection.read(buffer));
    }
}
