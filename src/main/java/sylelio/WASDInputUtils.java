/*
 * Reads back the four key states that WASDInputPacket stored on a server player.
 */
package sylelio;

import net.minecraft.server.level.ServerPlayer;

public class WASDInputUtils {
    public static boolean[] getWASDInputs(ServerPlayer player) {
        boolean forward = player.getPersistentData().m_128471_("sylelio_forward");
        boolean left = player.getPersistentData().m_128471_("sylelio_left");
        boolean backward = player.getPersistentData().m_128471_("sylelio_backward");
        boolean right = player.getPersistentData().m_128471_("sylelio_right");
        // The order forward, left, backward, right matches the packet's fields and the four
        // entries WASDInputResponsePacket decodes.
        return new boolean[] {forward, left, backward, right};
    }
}
