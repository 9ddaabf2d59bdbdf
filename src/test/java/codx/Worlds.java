package codx;

import static org.junit.jupiter.api.Assertions.assertEquals;

import codx.client.ThePortalGunClient;
import codx.planeshift.plane.Plane;
import codx.planeshift.plane.PlaneShape;

import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** The mod loaded once per test JVM, as the loader does; each test gets a fresh server with no portals. */
class Worlds {
	static {
		new ThePortalGun().onInitialize();
		new ThePortalGunClient().onInitializeClient();
	}

	final MinecraftServer server = new MinecraftServer();
	final ServerLevel overworld = server.levels.get(Level.OVERWORLD);
	final ServerLevel nether = server.levels.get(Level.NETHER);

	Worlds() {
		ServerLifecycleEvents.SERVER_STOPPING.invoker().accept(server);
	}

	/** A player holding the gun, feet at x y z, looking along yaw and pitch. */
	static ServerPlayer shooter(ServerLevel level, double x, double y, double z, float yaw, float pitch) {
		ServerPlayer player = new ServerPlayer(level, "P");
		player.moveTo(x, y, z, yaw, pitch);
		player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ThePortalGun.PORTAL_GUN));
		return player;
	}

	/** A column of stone at x z from y0 to y1. */
	static void stone(Level level, int x, int y0, int y1, int z) {
		for (int y = y0; y <= y1; y++) {
			level.setBlock(new BlockPos(x, y, z), BlockState.STONE);
		}
	}

	static List<String> chat(ServerPlayer player) {
		return player.messages.stream().map(Component::getString).toList();
	}

	static Plane only(List<Plane> planes) {
		assertEquals(1, planes.size());
		return planes.get(0);
	}

	static PlaneShape.Rectangle rect(Plane plane) {
		return (PlaneShape.Rectangle) plane.shape();
	}
}
