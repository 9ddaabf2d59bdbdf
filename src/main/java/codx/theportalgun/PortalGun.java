package codx.theportalgun;

import codx.ThePortalGun;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Raycast, and place a plane (or close the other one).
 *
 * <p>It finds a face, asks {@link PortalPair} to shoot one, and tells the player why when
 * the shot could not be placed.
 */
public final class PortalGun {
	/**
	 * Reach of a shot in blocks, measured from the eyes along the view direction.
	 */
	private static final double RANGE = 64.0;

	private PortalGun() {}

	public static void fire(ServerPlayer player, boolean isBlue) {
		ServerLevel level = player.level();
		// The pair is created here even when the shot then misses.
		PortalPair pair = PortalPair.of(player.getUUID());

		BlockHitResult hit = trace(player);
		Direction facing = hit.getDirection();
		BlockPos anchor = hit.getType() == HitResult.Type.BLOCK
				? anchorFor(level, hit.getBlockPos(), facing) : null;
		if (anchor == null) {
			// A miss and a face without room both land here.
			refuse(player, hit.getType() == HitResult.Type.BLOCK
					? "No room for a portal there" : "Nothing in range to put a portal on");
			return;
		}

		// A new portal that cannot pair with the other colour closes that one.
		boolean closedTheOther = !pair.joinable(isBlue, facing);
		if (closedTheOther) {
			pair.drop(!isBlue, level.getServer());
		}

		// Shooting after the drop means linked() below is false whenever the other portal was just
		// closed.
		pair.shoot(isBlue, level, anchor, facing);

		level.playSound(null, anchor, SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS,
				0.6F, isBlue ? 1.4F : 0.8F);
		player.sendSystemMessage(Component.literal((isBlue ? "Blue" : "Orange") + " portal placed"
				+ (pair.linked() ? " — the pair is open" : ", shoot the other one"))
				.withStyle(isBlue ? ChatFormatting.AQUA : ChatFormatting.GOLD));

		// This notice comes after the placement message, so the player reads why the pair did not
		// open.
		if (closedTheOther) {
			refuse(player, "The other portal closed: one on a floor only pairs with one on a "
					+ "ceiling, and an upright one only with another upright one");
		}
	}

	private static BlockHitResult trace(Player player) {
		Vec3 from = player.getEyePosition();
		// The view vector has length one, so the end point is RANGE blocks out, e.g. 64 blocks
		// straight ahead.
		Vec3 to = from.add(player.getViewVector(1.0F).scale(RANGE));
		// Collision shapes stop the ray and fluids are ignored, so a shot passes through water.
		return player.level().clip(new ClipContext(
				from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
	}

	/**
	 * The lowest block the portal rests on, or null when there is no room for it.
	 */
	private static @Nullable BlockPos anchorFor(Level level, BlockPos hit, Direction facing) {
		if (facing.getAxis().isVertical()) {
			// A floor or ceiling portal takes the one block that was hit.
			return standingRoom(level, hit, facing) ? hit : null;
		}
		// An upright portal is two blocks tall: first from the hit block upwards, otherwise
		// from the block below it.
		if (upright(level, hit, facing)) {
			return hit;
		}
		// Trying one block lower lets a shot at the top block of a two-block wall still fit.
		BlockPos lower = hit.below();
		return upright(level, lower, facing) ? lower : null;
	}

	private static boolean upright(Level level, BlockPos bottom, Direction facing) {
		// Both cells, the anchor and the one above it, must be solid with free space in front.
		for (int up = 0; up < PortalPair.HEIGHT; up++) {
			if (!standingRoom(level, bottom.above(up), facing)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * A block can carry a portal on this face when it is solid and the block in front of the
	 * face is free.
	 */
	private static boolean standingRoom(Level level, BlockPos surface, Direction facing) {
		// A replaceable block, such as air, cannot hold a portal.
		if (level.getBlockState(surface).canBeReplaced()) {
			return false;
		}
		return level.getBlockState(surface.relative(facing)).canBeReplaced();
	}

	private static void refuse(ServerPlayer player, String why) {
		player.sendSystemMessage(Component.literal(why).withStyle(ChatFormatting.GRAY));
		ThePortalGun.LOGGER.debug("{} could not place a portal: {}", player.getName().getString(), why);
	}
}
