package codx.theportalgun.client;

import codx.ThePortalGun;
import codx.theportalgun.FireBlue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.client.player.ClientPreAttackCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.component.SwingAnimation;

/**
 * Client-side blue shot trigger: it fires on button-down through
 * {@link ClientPreAttackCallback}, so the gun shoots blue whatever it is aimed at.
 *
 * <p>While the portal gun is held in the main hand, an attack sends a
 * {@link FireBlue} packet for the server to act on, plays the first-person swing, and
 * returns {@code true} so the attack never also breaks or attacks.
 */
public final class BlueTrigger {

    /**
     * Counted in client ticks. The counter drops by one at the end of each tick, so at most one
     * blue shot goes out every four ticks.
     */
    private static final int COOLDOWN = 4;

    private static int cooldown;

    private BlueTrigger() {
    }

    public static void register() {
        // Tick down the rate-limit between blue shots.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (cooldown > 0) {
                cooldown--;
            }
        });
        ClientPreAttackCallback.EVENT.register((client, player, clickCount) -> {
            // With any other main-hand item the attack is left to proceed normally.
            if (!player.getMainHandItem().is(ThePortalGun.PORTAL_GUN)) {
                return false;
            }
            if (cooldown == 0) {
                cooldown = COOLDOWN;
                ClientPlayNetworking.send(new FireBlue());
                swing(client);
            }
            // Returns true even while cooling down, so a click inside the cooldown is still
            // swallowed instead of falling through to a normal attack or block break.
            return true;
        });
    }

    private static void swing(Minecraft client) {
        if (client.player != null) {
            client.player.swing(InteractionHand.MAIN_HAND, SwingAnimation.DEFAULT, false);
        }
    }
}
