// Stand-in for Forge's FMLConstructModEvent: posted on the MOD bus once the mod class is constructed; work may be enqueued.
package net.minecraftforge.fml.event.lifecycle;

public class FMLConstructModEvent extends ParallelDispatchEvent {
}
