/*
 * Checks the server side of the gun: where a shot places a portal, what it says in chat and at
 * what pitch, and when a new end pairs with the other or closes it. Each test builds stone
 * columns, then calls PortalGun.fire, false for orange and true for blue, and reads the planes
 * back through Planes.in. Players are moved between shots with moveTo and setLevel, so one player
 * can place both ends. The last test checks that portals go when their player disconnects and when
 * the server stops.
 */
package codx;

import static codx.Worlds.chat;
import static codx.Worlds.only;
import static codx.Worlds.shooter;
import static codx.Worlds.stone;
import static org.junit.jupiter.api.Assertions.*;

import codx.planeshift.plane.Plane;
import codx.planeshift.registry.Planes;
import codx.theportalgun.PortalGun;
import codx.theportalgun.PortalPair;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class PortalGunTest {
	/**
	 * Lowest block of the column at z 5; a portal shot onto that column reports this as its
	 * rectangle's from.
	 */
	static final BlockPos SOUTH_WALL = new BlockPos(0, 64, 5);

	final Worlds w = new Worlds();

	@Test
	void rightClickOnTheServerPlacesALoneOrangePortalOnATwoBlockWall() {
		stone(w.overworld, 0, 64, 65, 0);
		ServerPlayer player = shooter(w.overworld, 2.5, 64, 0.5, 90, 20);
		// A client-side copy: use in its client level must succeed without placing anything.
		LocalPlayer local = new LocalPlayer(new ClientLevel(Level.OVERWORLD), player);
		Item gun = ThePortalGun.PORTAL_GUN;
		assertEquals(InteractionResult.SUCCESS, gun.use(local.level(), local, InteractionHand.MAIN_HAND));
		// useOn succeeds even given a null argument, and places nothing either.
		assertEquals(InteractionResult.SUCCESS, gun.useOn(new UseOnContext(null)));
		// Planes caches this empty overworld list, so the read below sees the orange end only if
		// placing clears that cache.
		assertTrue(Planes.in(w.overworld).isEmpty());

		gun.use(w.overworld, player, InteractionHand.MAIN_HAND);
		assertEquals(List.of("Orange portal placed, shoot the other one"), chat(player));
		assertEquals(0.8F, w.overworld.sounds.get(0).pitch());
		Plane orange = only(Planes.in(w.overworld));
		assertEquals(PortalPair.ORANGE, orange.looks());
		// Alone, it has no far end and so is not yet a portal.
		assertFalse(orange.isPortal());
		// The rectangle starts at the lower block; max y is 66 because max adds 1 so the top
		// block, 65, is covered whole.
		assertEquals(new BlockPos(0, 64, 0), Worlds.rect(orange).from());
		assertEquals(66, Worlds.rect(orange).max().y);

		List<Item> tab = new ArrayList<>();
		// Invoking the tools tab's event collects what the mod adds to it: just the gun.
		CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.TOOLS_AND_UTILITIES).invoker().accept(tab::add);
		assertEquals(List.of(gun), tab);
	}

	@Test
	void aShotThatCannotPairClosesTheOtherAndSaysWhyAfterThePlacement() {
		// Floor at y 63 under the player, ceiling at y 70 above, and an upright wall at z 3 for
		// the last shot.
		stone(w.overworld, 0, 63, 63, 0);
		stone(w.overworld, 0, 70, 70, 0);
		stone(w.overworld, 0, 64, 65, 3);
		// Pitch 90 looks straight down, so orange lands on the floor; turned to pitch -90, blue
		// lands on the ceiling and pairs with it.
		ServerPlayer player = shooter(w.overworld, 0.5, 64, 0.5, 0, 90);
		PortalGun.fire(player, false);
		player.moveTo(0.5, 64, 0.5, 0, -90);
		PortalGun.fire(player, true);
		assertTrue(Planes.in(w.overworld).stream().allMatch(Plane::isPortal));

		// The third shot, blue again but aimed at the floor, leaves two floor ends, which cannot
		// pair.
		player.messages.clear();
		player.moveTo(0.5, 64, 0.5, 0, 90);
		PortalGun.fire(player, true);
		assertEquals(List.of("Blue portal placed, shoot the other one", "The other portal closed: one on a floor "
				+ "only pairs with one on a ceiling, and an upright one only with another upright one"), chat(player));
		// The reason comes second and in gray, after the placement message.
		assertEquals(ChatFormatting.GRAY, player.messages.get(1).style());
		assertEquals(PortalPair.BLUE, only(Planes.in(w.overworld)).looks());

		// An upright orange cannot pair with the floor blue either, so the blue closes in turn and
		// only orange remains.
		player.moveTo(2.5, 64, 3.5, 90, 20);
		PortalGun.fire(player, false);
		assertEquals(PortalPair.ORANGE, only(Planes.in(w.overworld)).looks());
	}

	@Test
	void refusesWithNothingInRangeOrNoRoom() {
		// Pitch -90 looks straight up at open air: nothing in range.
		ServerPlayer player = shooter(w.overworld, 2.5, 64, 0.5, 90, -90);
		PortalGun.fire(player, false);
		// A single block at x 0 is too short for a two-block portal.
		stone(w.overworld, 0, 64, 64, 0);
		player.moveTo(2.5, 64, 0.5, 90, 30);
		PortalGun.fire(player, false);
		// Two blocks tall now, but the lower one is blocked in front.
		stone(w.overworld, 0, 65, 65, 0);
		stone(w.overworld, 1, 64, 64, 0);
		player.moveTo(2.5, 64, 0.5, 90, 20);
		PortalGun.fire(player, false);
		assertEquals(List.of("Nothing in range to put a portal on", "No room for a portal there",
				"No room for a portal there"), chat(player));
		assertTrue(Planes.in(w.overworld).isEmpty());
	}

	@Test
	void endsInTwoDimensionsLinkAndShootingAgainMovesOne() {
		// The overworld column at z 5 is spare, for moving orange later; the nether column takes
		// blue.
		stone(w.overworld, 0, 64, 65, 0);
		stone(w.overworld, 0, 64, 65, 5);
		stone(w.nether, 0, 64, 65, 0);
		ServerPlayer player = shooter(w.overworld, 2.5, 64, 0.5, 90, 20);
		PortalGun.fire(player, false);
		player.setLevel(w.nether);
		PortalGun.fire(player, true);
		assertEquals("Blue portal placed — the pair is open", chat(player).get(1));
		// The overworld end records the nether as the level of its far end.
		assertEquals(Level.NETHER, only(Planes.in(w.overworld)).far().orElseThrow().level());
		assertEquals(PortalPair.BLUE, only(Planes.in(w.nether)).looks());

		player.setLevel(w.overworld);
		player.moveTo(2.5, 64, 5.5, 90, 20);
		// Shooting orange at the z 5 wall moves it: the overworld still holds one plane, now at
		// SOUTH_WALL, and the pair's record agrees.
		PortalGun.fire(player, false);
		assertEquals(SOUTH_WALL, PortalPair.of(player.getUUID()).other(true));
		assertEquals(SOUTH_WALL, Worlds.rect(only(Planes.in(w.overworld))).from());
		// A player who never fired has no pair, so other gives null.
		assertNull(PortalPair.of(UUID.randomUUID()).other(false));
	}

	@Test
	void portalsLeaveWithTheirPlayerAndEndWithTheServer() {
		stone(w.overworld, 0, 64, 65, 0);
		stone(w.overworld, 0, 64, 65, 5);
		ServerPlayer leaver = shooter(w.overworld, 2.5, 64, 0.5, 90, 20);
		PortalGun.fire(leaver, false);
		// Two players each place an orange end, one per wall.
		PortalGun.fire(shooter(w.overworld, 2.5, 64, 5.5, 90, 20), false);
		// Disconnecting removes only the leaver's portal; the other player's end at SOUTH_WALL
		// stays.
		ServerPlayConnectionEvents.DISCONNECT.invoker().accept(new ServerGamePacketListenerImpl(leaver), w.server);
		assertEquals(SOUTH_WALL, Worlds.rect(only(Planes.in(w.overworld))).from());
		// Stopping the server clears every remaining portal; Worlds also fires this before each
		// test.
		ServerLifecycleEvents.SERVER_STOPPING.invoker().accept(w.server);
		assertTrue(Planes.in(w.overworld).isEmpty());
	}
}
