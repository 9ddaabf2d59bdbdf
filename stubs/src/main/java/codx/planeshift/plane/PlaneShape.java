// Stands in for Planeshift's plane shapes.
package codx.planeshift.plane;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public interface PlaneShape {
	/** The box of whole blocks from one block to another; offset moves the plane along its facing. */
	record Rectangle(BlockPos from, BlockPos to, double offset) implements PlaneShape {
		public Vec3 min() {
			return new Vec3(Math.min(from.x(), to.x()), Math.min(from.y(), to.y()), Math.min(from.z(), to.z()));
		}

		public Vec3 max() {
			return new Vec3(Math.max(from.x(), to.x()) + 1, Math.max(from.y(), to.y()) + 1,
					Math.max(from.z(), to.z()) + 1);
		}
	}
}
