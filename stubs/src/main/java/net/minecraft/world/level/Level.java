// Stands in for Minecraft's level: blocks by position (air where none is set), the sounds played, and rays.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Level {
	public static final ResourceKey<Level> OVERWORLD = dimension("overworld");
	public static final ResourceKey<Level> NETHER = dimension("the_nether");

	private final ResourceKey<Level> dimension;
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	public final List<Sound> sounds = new ArrayList<>();

	public record Sound(Identifier sound, BlockPos pos, float pitch) {}

	protected Level(ResourceKey<Level> dimension) {
		this.dimension = dimension;
	}

	private static ResourceKey<Level> dimension(String path) {
		return ResourceKey.create(Registries.DIMENSION, Identifier.fromNamespaceAndPath("minecraft", path));
	}

	public ResourceKey<Level> dimension() {
		return dimension;
	}

	public BlockState getBlockState(BlockPos pos) {
		return blocks.getOrDefault(pos, BlockState.AIR);
	}

	public void setBlock(BlockPos pos, BlockState state) {
		blocks.put(pos, state);
	}

	/**
	 * Only records the sound, ignoring except, source and volume, where Minecraft plays it to
	 * nearby players other than except.
	 */
	public void playSound(Player except, BlockPos pos, Identifier sound, SoundSource source, float volume, float pitch) {
		sounds.add(new Sound(sound, pos, pitch));
	}

	/** Walks the ray cell by cell to the first solid block, and the face it entered through. */
	public BlockHitResult clip(ClipContext context) {
		Vec3 from = context.from();
		double[] start = {from.x, from.y, from.z};
		double[] along = {context.to().x - from.x, context.to().y - from.y, context.to().z - from.z};
		int[] cell = new int[3];
		for (int i = 0; i < 3; i++) {
			cell[i] = (int) Math.floor(start[i]);
		}
		Direction entered = null;
		while (true) {
			BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
			// Every non-air cell counts as a full cube and the context's settings go unused,
			// unlike Minecraft's shape tests.
			if (!getBlockState(pos).canBeReplaced()) {
				return new BlockHitResult(HitResult.Type.BLOCK, pos, entered);
			}
			// The nearest cell wall that the ray crosses next, as a fraction of the ray.
			int axis = -1;
			double t = Double.POSITIVE_INFINITY;
			for (int i = 0; i < 3; i++) {
				if (along[i] != 0) {
					double at = ((along[i] > 0 ? cell[i] + 1 : cell[i]) - start[i]) / along[i];
					if (at < t) {
						t = at;
						axis = i;
					}
				}
			}
			if (t > 1) {
				// A miss carries no block or face here, unlike Minecraft's.
				return new BlockHitResult(HitResult.Type.MISS, null, null);
			}
			int step = along[axis] > 0 ? 1 : -1;
			cell[axis] += step;
			entered = Direction.of(Direction.Axis.values()[axis], -step);
		}
	}
}
