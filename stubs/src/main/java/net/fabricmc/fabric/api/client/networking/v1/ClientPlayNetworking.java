// Stand-in for Fabric API's ClientPlayNetworking: encodes a payload with its registered codec,
// decodes it on the server side and hands it to the receiver on the server's thread.
package net.fabricmc.fabric.api.client.networking.v1;

import io.netty.buffer.Unpooled;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {
    }

    @SuppressWarnings("unchecked")
    public static void send(CustomPacketPayload payload) {
        var codec = (StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) PayloadTypeRegistry.playC2S().codecs.get(payload.type().id());
        var receiver = (ServerPlayNetworking.PlayPayloadHandler<CustomPacketPayload>) ServerPlayNetworking.RECEIVERS.get(payload.type().id());
        if (codec == null || receiver == null) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered");
        }
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        codec.encode(buffer, payload);
        CustomPacketPayload received = codec.decode(buffer);
        MinecraftServer server = Minecraft.getInstance().getSingleplayerServer();
        // Takes the first player on the server as the sender, while Fabric uses the player whose
        // connection carried the payload.
        ServerPlayer player = server.getPlayers().getFirst();
        server.execute(() -> receiver.receive(received, () -> player));
    }
}
