// Stands in for Fabric API's client play networking: one process plays client and integrated server.
package net.fabricmc.fabric.api.client.networking.v1;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ClientPlayNetworking {
	public static void send(CustomPacketPayload payload) {
		StreamCodec<ByteBuf, CustomPacketPayload> codec = PayloadTypeRegistry.serverboundPlay().codec(payload.type());
		ByteBuf wire = Unpooled.buffer();
		codec.encode(wire, payload);
		// Fabric sends this over the connection; here the server receiver runs at once.
		ServerPlayNetworking.receive(codec.decode(wire), Minecraft.getInstance().player.server);
	}
}
