/*
 * Reports whether the speedometer item sits in any of the entity's first nine item-handler slots,
 * returning false for a null entity. Each pass reads that slot through the item-handler capability
 * with a small anonymous helper and stops at the first match.
 */
package sylelio.procedures;

import sylelio.init.SylelioModItems;

import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;

public class SpeedometerinvetnoriescheckProcedure {
   public static boolean execute(Entity entity) {
      if (entity == null) {
         return false;
      } else {
         double slot = 0.0;
         boolean found = false;
         slot = 0.0;

         // Only slots 0 to 8 are read; slot is a double that is cast to int for each lookup, so
         // slot 9 and beyond are never checked.
         for(int index0 = 0; index0 < 9; ++index0) {
            if (new Object() {
               public ItemStack getItemStack(int sltid, Entity entity) {
                  // Starts as the fallback stack, so an entity without the capability gives no
                  // match in any slot.
                  AtomicReference<ItemStack> retval = new AtomicReference<>(ItemStack.f_41583_);
                  entity.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent((capability) -> {
                     retval.set(capability.getStackInSlot(sltid).m_41777_());
                  });
                  return retval.get();
               }
            }.getItemStack((int)slot, entity).m_41720_() == SylelioModItems.SPEEDOMETER.get()) {
               found = true;
               break;
            }

            ++slot;
            found = false;
         }

         return found;
      }
   }
}
