/*
 * Sends the held state of the four movement keys to the server on client input events, as a
 * WASDInputPacket through the secondary network channel.
 */
package sylelio.client;

import sylelio.SylelioSecondaryNetwork;
import sylelio.WASDInputPacket;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class WASDInputHandler {
    @SubscribeEvent
    public static void onKeyInput(InputEvent _event) {
        Minecraft mc = Minecraft.m_91087_();
        // Nothing is sent while there is no local player.
        if (mc.f_91074_ != null) {
            boolean forward = mc.f_91066_.f_92085_.m_90857_(); // W
            boolean left = mc.f_91066_.f_92086_.m_90857_();    // A
            boolean backward = mc.f_91066_.f_92087_.m_90857_(); // S
            boolean right = mc.f_91066_.f_92088_.m_90857_();    // D

            // Отправляем пакет на сервер
            SylelioSecondaryNetwork.INSTANCE.sendToServer(new WASDInputPacket(forward, left, backward, right));
        }
    }
}
