// Stands in for Planeshift's plane registry: global sources are asked per level, and the answer kept until invalidated.
package codx.planeshift.registry;

import codx.planeshift.plane.Plane;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public final class Planes {
	private static final List<GlobalSource> GLOBAL = new ArrayList<>();
	private static final Map<ResourceKey<Level>, List<Plane>> KNOWN = new HashMap<>();

	public interface GlobalSource {
		void planes(Level level, Consumer<Plane> out);
	}

	public static void registerGlobal(GlobalSource source) {
		GLOBAL.add(source);
		invalidateGlobal();
	}

	public static void invalidateGlobal() {
		KNOWN.clear();
	}

	public static List<Plane> in(Level level) {
		return KNOWN.computeIfAbsent(level.dimension(), key -> {
			List<Plane> found = new ArrayList<>();
			GLOBAL.forEach(source -> source.planes(level, found::add));
			return found;
		});
	}
}
