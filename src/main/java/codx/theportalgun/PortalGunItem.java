package codx.theportalgun;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/** Click places the orange end; the blue one comes from {@link FireBlue}. */
public class PortalGunItem extends Item {
	public PortalGunItem(Properties properties) {
		super(properties);
	}

	@Override
	public InteractionResult use(Level level, Player player, InteractionHand hand) {
		// On the client nothing is fired; only the server shoots orange.
		if (player instanceof ServerPlayer shooter) {
			PortalGun.fire(shooter, false);
		}
		// Success on both sides; the server does the firing.
		return InteractionResult.SUCCESS;
	}

	/** Clicking on a block fires as well. */
	@Override
	public InteractionResult useOn(UseOnContext context) {
		// getPlayer can be null; the instanceof check then fails and nothing fires, though the
		// result is still success.
		if (context.getPlayer() instanceof ServerPlayer shooter) {
			PortalGun.fire(shooter, false);
		}
		return InteractionResult.SUCCESS;
	}
}
