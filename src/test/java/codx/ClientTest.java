/*
 * Drives the mod's client side against in-memory worlds. facingOrange leaves a lone orange end in
 * the overworld and puts a client player before a bare wall. attack and ticks fire the client
 * callbacks the mod registered, and fills runs the draw pass. Each test gets a new Worlds, whose
 * constructor clears the last server's portals. It also gets a new Minecraft, which becomes the
 * instance the networking reads the client player from.
 */
package codx;

import static codx.Worlds.chat;
import static codx.Worlds.stone;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import codx.planeshift.client.appearance.PlaneAppearances;
import codx.planeshift.plane.Plane;
import codx.planeshift.registry.Planes;
import codx.theportalgun.FireBlue;
import codx.theportalgun.PortalGun;
import codx.theportalgun.client.PortalRim;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.util.List;
import java.util.stream.IntStream;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.client.player.ClientPreAttackCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.client.color.item.ItemTintSources;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Direction;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class ClientTest {
	final Worlds w = new Worlds();
	/**
	 * Its constructor replaces the static instance, so ClientPlayNetworking.send reaches this
	 * test's player and not one left from an earlier test.
	 */
	final Minecraft client = new Minecraft();

	/** Orange on the wall at x 0 of the overworld; the player faces the wall at x 4 of the given level. */
	ServerPlayer facingOrange(ServerLevel blueLevel) {
		// Yaw 90 looks toward negative x and pitch 20 tilts the aim down, so the orange shot lands
		// on this two-block column at x 0.
		stone(w.overworld, 0, 64, 65, 0);
		stone(blueLevel, 4, 64, 65, 0);
		ServerPlayer player = Worlds.shooter(w.overworld, 2.5, 64, 0.5, 90, 20);
		PortalGun.fire(player, false);
		// Clearing the orange message lets tests count only what the blue shot adds.
		player.messages.clear();
		player.setLevel(blueLevel);
		// Yaw -90 turns the player toward positive x, at the column at x 4 of blueLevel, where
		// blue will land.
		player.moveTo(2.5, 64, 0.5, -90, 20);
		// ClientPlayNetworking.send finds the server through client.player.server, so this must be
		// set before any send.
		client.player = new LocalPlayer(new ClientLevel(blueLevel.dimension()), player);
		// The client copy holds the gun too, so client-side checks still see it when a test
		// empties only the server hand.
		client.player.setItemInHand(InteractionHand.MAIN_HAND, player.getMainHandItem());
		// No cooldown is left over from another test.
		ticks(4);
		return player;
	}

	/**
	 * True means a listener swallowed the click; the tests show it stays true during the cooldown
	 * and turns false once the hand is empty.
	 */
	boolean attack() {
		return ClientPreAttackCallback.EVENT.invoker().onClientPlayerPreAttack(client, client.player, 1);
	}

	/**
	 * Four of these must pass between blue shots, as the first test shows.
	 */
	void ticks(int n) {
		for (int i = 0; i < n; i++) {
			ClientTickEvents.END_CLIENT_TICK.invoker().accept(client);
		}
	}

	/** The draw pass over the overworld; what it returns are the fills over whole portals, as #AARRGGBB. */
	List<Integer> fills() {
		// This client level has the overworld's dimension, and Planes keys its lists by dimension,
		// so it reads the same planes the server overworld holds.
		client.level = new ClientLevel(w.overworld.dimension());
		// DRAWN is static and would otherwise keep rects from earlier passes or tests.
		Gizmos.DRAWN.clear();
		Planes.in(client.level).forEach(plane -> PlaneAppearances.draw(plane, client));
		// Keeps the rects whose y runs from 64 to 66, the full height of the two-block portals
		// these tests place, and returns their colours.
		return Gizmos.DRAWN.stream().filter(rect -> rect.from().y == 64 && rect.to().y == 66)
				.map(rect -> rect.style().argb()).toList();
	}

	@Test
	void leftClickSendsBlueToTheServerOnlyOnceInFourTicks() {
		ServerPlayer player = facingOrange(w.overworld);
		// Returning true cancels the vanilla attack, so the click only fires blue.
		assertTrue(attack());
		assertEquals(1, client.player.swings);
		assertEquals(List.of("Blue portal placed — the pair is open"), chat(player));
		// Sound 0 is the orange shot from facingOrange; blue plays at the higher pitch.
		assertEquals(1.4F, w.overworld.sounds.get(1).pitch());
		assertEquals(2, Planes.in(w.overworld).stream().filter(Plane::isPortal).count());

		// Three ticks are short of the cooldown: the click is still swallowed but sends nothing
		// and swings nothing.
		ticks(3);
		assertTrue(attack());
		assertEquals(1, player.messages.size());
		assertEquals(1, client.player.swings);
		// The fourth tick ends the cooldown, so this click sends blue again.
		ticks(1);
		attack();
		assertEquals(2, player.messages.size());
		// With no gun in hand the listener lets the attack through.
		client.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
		assertFalse(attack());
	}

	@Test
	void blueFromAPlayerNotHoldingTheGunPlacesNothing() {
		ServerPlayer player = facingOrange(w.overworld);
		// Only the server hand is emptied while the client still holds the gun, so this checks the
		// server's own check of the hand.
		player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
		// Sent straight through the networking, around the client's attack listener.
		ClientPlayNetworking.send(new FireBlue());
		assertTrue(player.messages.isEmpty());
		assertFalse(Planes.in(w.overworld).get(0).isPortal());
	}

	@Test
	void aLonePortalIsCoveredAndItsRimLiesOffBothSides() {
		facingOrange(w.overworld);
		// A lone end is not shown, so it gets a cover at alpha 0xD8, one on each side of the wall
		// surface.
		assertEquals(List.of(0xD8 << 24 | PortalRim.ORANGE, 0xD8 << 24 | PortalRim.ORANGE), fills());
		double surface = Worlds.only(Planes.in(w.overworld)).surface();
		// Every rect, covers and rim alike, is orange and flat in x, 0.02 from the portal surface
		// on one side or the other.
		for (Gizmos.Rect rect : Gizmos.DRAWN) {
			assertEquals(PortalRim.ORANGE, rect.style().argb() & 0xFFFFFF);
			assertEquals(0.02, Math.abs(rect.from().x - surface), 1e-9);
			assertEquals(rect.from().x, rect.to().x);
		}
		// Two distinct x values means both sides are drawn, at surface + 0.02 and surface - 0.02.
		assertEquals(2, Gizmos.DRAWN.stream().map(rect -> rect.from().x).distinct().count());
		// The halo reaches 0.16 blocks out from the portal's edge at z 0.
		assertEquals(-0.16, Gizmos.DRAWN.stream().mapToDouble(rect -> rect.from().z).min().orElseThrow(), 1e-9);
	}

	@Test
	void aPairInOneLevelHasNoFillAndEachEndItsColour() {
		facingOrange(w.overworld);
		// Blue lands in the same overworld, so both ends are shown there and neither gets a cover.
		attack();
		assertTrue(fills().isEmpty());
		for (Gizmos.Rect rect : Gizmos.DRAWN) {
			int rgb = rect.style().argb() & 0xFFFFFF;
			// The orange end on the x 0 wall faces east; any other facing here must be the blue
			// end on the x 4 wall.
			assertEquals(rect.facing() == Direction.EAST ? PortalRim.ORANGE : PortalRim.BLUE, rgb);
		}
	}

	@Test
	void anEndWhoseFarEndIsInAnotherLevelGetsTheFaintFill() {
		facingOrange(w.nether);
		attack();
		// With its far end in the nether the orange end is not shown here, but its cover is
		// fainter: alpha 56 (0x38) against 0xD8 for a lone end.
		assertEquals(List.of(56 << 24 | PortalRim.ORANGE, 56 << 24 | PortalRim.ORANGE), fills());
	}

	@Test
	void theItemModelsTintIsAnOpaqueFullySaturatedColour() {
		// The tint type id comes from the item model JSON on the test classpath, so renaming the
		// tint or moving the file fails here.
		String type = JsonParser.parseReader(new InputStreamReader(
				getClass().getResourceAsStream("/assets/the-portal-gun/items/portal_gun.json"), UTF_8))
				.getAsJsonObject().getAsJsonObject("model").getAsJsonArray("tints").get(0).getAsJsonObject()
				.get("type").getAsString();
		int argb = ItemTintSources.ID_MAPPER.get(Identifier.parse(type)).decodeUnit()
				.calculate(new ItemStack(ThePortalGun.PORTAL_GUN), null, null);
		// Sorting makes the check hold for any hue: for 0xFF8000 the sorted list is 0, 128, 255,
		// giving minimum 0 and maximum 255, and argb >>> 24 must also be 255.
		List<Integer> channels = IntStream.of(argb >>> 16 & 0xFF, argb >>> 8 & 0xFF, argb & 0xFF).sorted().boxed().toList();
		assertEquals(List.of(0, 0xFF, 0xFF), List.of(channels.get(0), channels.get(2), argb >>> 24));
	}
}
