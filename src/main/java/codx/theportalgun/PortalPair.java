package codx.theportalgun;

import codx.ThePortalGun;
import codx.planeshift.plane.Plane;
import codx.planeshift.plane.PlaneBoundary;
import codx.planeshift.plane.PlaneShape;
import codx.planeshift.registry.Planes;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

/**
 * One portal of each colour, and the planes they make.
 *
 * <p>An open pair is one {@link PlaneBoundary} split into its two planes. A lone portal is
 * an unlinked {@link Plane} in its own dimension.
 */
public final class PortalPair {
	/** Height of an upright portal, in blocks. */
	static final int HEIGHT = 2;

	/** Offset of the portal plane from the face it was shot onto. */
	private static final double PROUD = -0.01;

	/**
	 * These ids name the planes' looks and the client appearances, so both sides must use the same
	 * ones.
	 */
	public static final Identifier BLUE = ThePortalGun.id("blue");
	public static final Identifier ORANGE = ThePortalGun.id("orange");

	/** Server-side state: a player's portals are forgotten when they disconnect. */
	private static final Map<UUID, PortalPair> BY_PLAYER = new HashMap<>();

	/**
	 * Null means that colour has not been shot yet or was dropped.
	 */
	private @Nullable Portal blue;
	private @Nullable Portal orange;

	/** Where one stands: its level, its lowest cell, and the face it shows. */
	private record Portal(ResourceKey<Level> level, BlockPos anchor, Direction facing) {
		/**
		 * For example, an upright portal anchored at (0,64,0) spans (0,64,0) to (0,65,0); a floor
		 * one at the same anchor covers only (0,64,0).
		 */
		PlaneShape shape() {
			// Floor or ceiling: one block. Upright: HEIGHT blocks from the anchor up.
			return facing.getAxis().isVertical()
					? new PlaneShape.Rectangle(anchor, anchor, PROUD)
					: new PlaneShape.Rectangle(anchor, anchor.above(HEIGHT - 1), PROUD);
		}
	}

	private PortalPair() {}

	/**
	 * The source is asked again per level, so every change to a pair must be followed by
	 * invalidateGlobal or the old planes stay offered.
	 */
	public static void register() {
		// One global source offers every player's portals in the level asked about.
		Planes.registerGlobal((level, out) -> BY_PLAYER.values()
				.forEach(pair -> pair.planesIn(level.dimension(), out)));
	}

	public static PortalPair of(UUID player) {
		// A pair lives until forget or forgetAll removes it.
		return BY_PLAYER.computeIfAbsent(player, key -> new PortalPair());
	}

	public static void forget(MinecraftServer server, UUID player) {
		// Only a player who had a pair causes a recompute.
		if (BY_PLAYER.remove(player) != null) {
			Planes.invalidateGlobal();
		}
	}

	/** On shutdown every portal is gone. */
	public static void forgetAll(MinecraftServer server) {
		BY_PLAYER.clear();
		Planes.invalidateGlobal();
	}

	public void shoot(boolean isBlue, ServerLevel level, BlockPos anchor, Direction facing) {
		// A new shot replaces this colour's earlier portal, even in another dimension.
		Portal portal = new Portal(level.dimension(), anchor, facing);
		if (isBlue) {
			blue = portal;
		} else {
			orange = portal;
		}
		Planes.invalidateGlobal();
	}

	/**
	 * Whether a portal of this colour on this face can pair with the other colour's portal.
	 * Upright portals pair with upright ones; a floor pairs only with a ceiling.
	 */
	public boolean joinable(boolean isBlue, Direction facing) {
		Portal far = isBlue ? orange : blue;
		if (far == null) {
			return true;
		}
		// For example, UP pairs only with DOWN; UP with UP fails, and any floor or ceiling fails
		// against an upright face.
		if (facing.getAxis().isVertical() != far.facing().getAxis().isVertical()) {
			return false;
		}
		// Any two upright faces match; floor and ceiling must face opposite ways.
		return !facing.getAxis().isVertical() || facing == far.facing().getOpposite();
	}

	public void drop(boolean isBlue, MinecraftServer server) {
		if (isBlue) {
			blue = null;
		} else {
			orange = null;
		}
		Planes.invalidateGlobal();
	}

	public boolean linked() {
		return blue != null && orange != null;
	}

	private void planesIn(ResourceKey<Level> dimension, Consumer<Plane> out) {
		// With one or no portal placed, each existing one is offered alone as an unlinked plane.
		if (!linked()) {
			closed(blue, BLUE, dimension, out);
			closed(orange, ORANGE, dimension, out);
			return;
		}

		// Both ends are set here because linked() was true; they may lie in different dimensions.
		PlaneBoundary boundary = PlaneBoundary.linking(
				blue.level(), blue.shape(), blue.facing(),
				orange.level(), orange.shape(), orange.facing()).looking(BLUE, ORANGE);

		// Only the ends in the asked level are offered.
		if (blue.level().equals(dimension)) {
			out.accept(boundary.a());
		}
		if (orange.level().equals(dimension)) {
			out.accept(boundary.b());
		}
	}

	/** A lone portal is still shown, as an unlinked plane. */
	private static void closed(@Nullable Portal portal, Identifier looks, ResourceKey<Level> dimension,
			Consumer<Plane> out) {
		if (portal != null && portal.level().equals(dimension)) {
			// The empty Optional leaves the plane without a partner.
			out.accept(new Plane(portal.shape(), portal.facing(), Optional.empty()).looking(looks));
		}
	}

	/**
	 * The anchor of the other colour's portal, or null when it is not placed.
	 */
	public @Nullable BlockPos other(boolean fromBlue) {
		Portal far = fromBlue ? orange : blue;
		return far == null ? null : far.anchor();
	}
}
