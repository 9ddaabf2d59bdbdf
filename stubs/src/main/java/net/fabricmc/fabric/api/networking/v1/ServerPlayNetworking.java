// Stands in for Fabric API's server play networking: hands each payload to its type's receiver.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
	private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

	public interface PlayPayloadHandler<T extends CustomPacketPayload> {
		void receive(T payload, Context context);
	}

	public record Context(ServerPlayer player) {}

	public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type,
			PlayPayloadHandler<T> handler) {
		// This replaces an earlier receiver for the type; Fabric keeps the first and returns
		// false.
		RECEIVERS.put(type, handler);
	}

	@SuppressWarnings("unchecked")
	public static void receive(CustomPacketPayload payload, ServerPlayer player) {
		((PlayPayloadHandler<CustomPacketPayload>) RECEIVERS.get(payload.type())).receive(payload, new Context(player));
	}
}
