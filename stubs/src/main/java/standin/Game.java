// Stands in for Minecraft with Fabric Loader: loads the mods that fabric.mod.json names, and plays typed lines.
package standin;

import static java.nio.charset.StandardCharsets.UTF_8;

import codx.planeshift.client.appearance.PlaneAppearances;
import codx.planeshift.plane.PlaneShape;
import codx.planeshift.registry.Planes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.event.client.player.ClientPreAttackCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.color.item.ItemTintSources;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class Game {
	private final MinecraftServer server = new MinecraftServer();
	private final Minecraft client = new Minecraft();
	private final Map<String, LocalPlayer> players = new LinkedHashMap<>();
	private ServerPlayer player;

	public static void main(String[] args) throws Exception {
		load();
		Game game = new Game();
		game.play("Player");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF_8));
		for (String line; (line = in.readLine()) != null; ) {
			line = line.strip();
			if (!line.isEmpty() && !line.startsWith("#") && !game.run(line.split("\\s+"))) {
				return;
			}
		}
	}

	/** As Fabric Loader does: every main entrypoint, then every client one. */
	private static void load() throws Exception {
		var mods = Collections.list(Game.class.getClassLoader().getResources("fabric.mod.json"));
		for (String side : List.of("main", "client")) {
			for (var mod : mods) {
				JsonArray names = json(mod.openStream()).getAsJsonObject("entrypoints").getAsJsonArray(side);
				for (JsonElement name : names == null ? new JsonArray() : names) {
					// Only plain class names with a no-argument constructor work here; Fabric
					// Loader also takes adapter objects and field or method references.
					Object entrypoint = Class.forName(name.getAsString()).getDeclaredConstructor().newInstance();
					if (side.equals("main")) {
						((ModInitializer) entrypoint).onInitialize();
					} else {
						((ClientModInitializer) entrypoint).onInitializeClient();
					}
				}
			}
		}
	}

	private static JsonObject json(InputStream in) {
		return JsonParser.parseReader(new InputStreamReader(in, UTF_8)).getAsJsonObject();
	}

	/** Runs one command and prints what it caused; false once the game ends. */
	private boolean run(String[] w) {
		try {
			switch (w[0]) {
				case "player" -> play(w[1]);
				case "stone", "air" -> player.level().setBlock(
						new BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])),
						w[0].equals("stone") ? BlockState.STONE : BlockState.AIR);
				case "at" -> player.moveTo(Double.parseDouble(w[1]), Double.parseDouble(w[2]),
						Double.parseDouble(w[3]), Float.parseFloat(w[4]), Float.parseFloat(w[5]));
				case "in" -> move(w[1]);
				case "hold" -> hold(w[1]);
				case "use" -> use();
				case "attack" -> System.out.println(ClientPreAttackCallback.EVENT.invoker()
						.onClientPlayerPreAttack(client, client.player, 1) ? "attack swallowed" : "attack goes on");
				case "tick" -> {
					// Client ticks run only when asked, not twenty a second as in Minecraft.
					for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
						ClientTickEvents.END_CLIENT_TICK.invoker().accept(client);
					}
				}
				case "tab" -> CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.TOOLS_AND_UTILITIES).invoker()
						.accept(item -> System.out.println(item.id.location()));
				case "draw" -> draw();
				case "tint" -> tint();
				case "leave" -> {
					ServerPlayConnectionEvents.DISCONNECT.invoker().accept(new ServerGamePacketListenerImpl(player), server);
					players.remove(player.getName().getString());
				}
				case "stop" -> {
					// Only SERVER_STOPPING fires; Fabric follows it with SERVER_STOPPED.
					ServerLifecycleEvents.SERVER_STOPPING.invoker().accept(server);
					return false;
				}
				default -> System.out.println("unknown command: " + String.join(" ", w));
			}
		} catch (NumberFormatException | IndexOutOfBoundsException e) {
			System.out.println("bad number in: " + String.join(" ", w));
		}
		report();
		return true;
	}

	/** Switches to a player, who joins at 0.5 64 0.5 in the overworld when new. */
	private void play(String name) {
		client.player = players.computeIfAbsent(name, key -> {
			ServerPlayer joined = new ServerPlayer(server.levels.get(Level.OVERWORLD), key);
			joined.moveTo(0.5, 64, 0.5, 0, 0);
			return new LocalPlayer(new ClientLevel(Level.OVERWORLD), joined);
		});
		player = client.player.server;
		client.level = new ClientLevel(player.level().dimension());
	}

	private void move(String path) {
		for (ServerLevel level : server.levels.values()) {
			if (level.dimension().location().path().equals(path)) {
				player.setLevel(level);
				client.level = new ClientLevel(level.dimension());
				return;
			}
		}
		System.out.println("no level " + path);
	}

	private void hold(String id) {
		Item item = id.contains(":") ? BuiltInRegistries.ITEM.getValue(Identifier.parse(id)) : null;
		if (item == null && !id.equals("nothing")) {
			System.out.println("no item " + id);
			return;
		}
		ItemStack stack = item == null ? ItemStack.EMPTY : new ItemStack(item);
		player.setItemInHand(InteractionHand.MAIN_HAND, stack);
		client.player.setItemInHand(InteractionHand.MAIN_HAND, stack);
	}

	/** A right click: on a solid block within 4.5 blocks of the eyes, else in the air. */
	private void use() {
		Item item = player.getMainHandItem().item();
		if (item == null) {
			return;
		}
		Vec3 eyes = player.getEyePosition();
		ClipContext reach = new ClipContext(eyes, eyes.add(player.getViewVector(1.0F).scale(4.5)),
				ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player);
		// A block hit calls only useOn, even when it passes; Minecraft then also tries use.
		if (player.level().clip(reach).getType() == HitResult.Type.BLOCK) {
			item.useOn(new UseOnContext(player));
		} else {
			item.use(player.level(), player, InteractionHand.MAIN_HAND);
		}
	}

	/** The client's draw pass over its level: each plane, then each rect that its appearance drew. */
	private void draw() {
		for (var plane : Planes.in(client.level)) {
			PlaneShape.Rectangle r = (PlaneShape.Rectangle) plane.shape();
			System.out.printf("plane %s facing %s from %s to %s surface %.2f portal %b shown %b%n", plane.looks(),
					plane.facing(), r.min(), r.max(), plane.surface(), plane.isPortal(),
					plane.shownIn(client.level.dimension()));
			Gizmos.DRAWN.clear();
			PlaneAppearances.draw(plane, client);
			Gizmos.DRAWN.forEach(rect -> System.out.printf("  rect %s to %s #%08X%n", rect.from(), rect.to(),
					rect.style().argb()));
		}
	}

	/** The held item's tints, as its item model names them. */
	private void tint() {
		ItemStack stack = client.player.getMainHandItem();
		Identifier id = stack.item() == null ? null : stack.item().id.location();
		InputStream model = id == null ? null : Game.class.getClassLoader()
				.getResourceAsStream("assets/" + id.namespace() + "/items/" + id.path() + ".json");
		if (model == null) {
			System.out.println(id == null ? "nothing held" : "no item model for " + id);
			return;
		}
		JsonArray tints = json(model).getAsJsonObject("model").getAsJsonArray("tints");
		for (JsonElement tint : tints == null ? new JsonArray() : tints) {
			String type = tint.getAsJsonObject().get("type").getAsString();
			var codec = ItemTintSources.ID_MAPPER.get(Identifier.parse(type));
			System.out.println(codec == null ? "no tint type " + type
					: String.format("tint %s #%08X", type, codec.decodeUnit().calculate(stack, null, client.player)));
		}
	}

	/** Each new chat message and each sound played since the last command. */
	private void report() {
		for (LocalPlayer local : players.values()) {
			for (var message : local.server.messages) {
				System.out.println("[chat " + local.getName().getString() + "] " + message.getString());
			}
			local.server.messages.clear();
		}
		for (ServerLevel level : server.levels.values()) {
			for (Level.Sound sound : level.sounds) {
				BlockPos at = sound.pos();
				System.out.printf("[sound] %s at %d %d %d pitch %.1f%n", sound.sound(), at.x(), at.y(), at.z(), sound.pitch());
			}
			level.sounds.clear();
		}
	}
}
