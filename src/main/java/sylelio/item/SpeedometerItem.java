/*
 * An item whose only property setting caps its stack size at one.
 */
package sylelio.item;

import net.minecraft.world.item.Item;

public class SpeedometerItem extends Item {
	public SpeedometerItem() {
		super(new Item.Properties().m_41487_(1));
	}
}
