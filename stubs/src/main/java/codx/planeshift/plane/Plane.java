// Stands in for Planeshift's plane: a shape facing one way, with a far end when it is a portal, and a looks id.
package codx.planeshift.plane;

import java.util.Optional;

import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public record Plane(PlaneShape shape, Direction facing, Optional<End> far, @Nullable Identifier looks) {
	public record End(ResourceKey<Level> level, PlaneShape shape, Direction facing) {}

	public Plane(PlaneShape shape, Direction facing, Optional<End> far) {
		this(shape, facing, far, null);
	}

	public Plane looking(Identifier id) {
		return new Plane(shape, facing, far, id);
	}

	public boolean isPortal() {
		return far.isPresent();
	}

	/** A portal is shown where its far end lies in the same level. */
	public boolean shownIn(ResourceKey<Level> level) {
		return far.map(end -> end.level().equals(level)).orElse(false);
	}

	/** On the facing's axis: the block face that the rectangle shows toward facing, moved offset along facing. */
	public double surface() {
		PlaneShape.Rectangle r = (PlaneShape.Rectangle) shape;
		Vec3 face = facing.step() > 0 ? r.max() : r.min();
		return facing.getAxis().choose(face.x, face.y, face.z) + r.offset() * facing.step();
	}
}
