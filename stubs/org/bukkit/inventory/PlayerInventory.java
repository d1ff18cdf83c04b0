// Stand-in for the Bukkit API: a player's inventory of 36 slots, each holding up to 64 items of
// one type and data value.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlayerInventory {
	private final ItemStack[] slots = new ItemStack[36];

	// returns, by argument index, what did not fit
	public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < stacks.length; i++) {
			int amount = stacks[i].getAmount();
			for (int slot = 0; slot < slots.length && amount > 0; slot++) {
				if (slots[slot] == null)
					slots[slot] = new ItemStack(stacks[i].type, 0, stacks[i].data);
				if (slots[slot].type == stacks[i].type && slots[slot].data == stacks[i].data) {
					// Every type stacks to 64 here, and slots fill strictly in order, whereas
					// Bukkit tops up matching stacks first and uses each item's own stack limit.
					int moved = Math.min(amount, 64 - slots[slot].amount);
					slots[slot].amount += moved;
					amount -= moved;
				}
			}
			if (amount > 0)
				left.put(i, new ItemStack(stacks[i].type, amount, stacks[i].data));
		}
		return left;
	}

	public void removeItem(ItemStack... stacks) {
		for (ItemStack stack : stacks) {
			int amount = stack.getAmount();
			for (int slot = 0; slot < slots.length && amount > 0; slot++) {
				if (slots[slot] != null && slots[slot].type == stack.type && slots[slot].data == stack.data) {
					int moved = Math.min(amount, slots[slot].amount);
					slots[slot].amount -= moved;
					amount -= moved;
					if (slots[slot].amount == 0)
						slots[slot] = null;
				}
			}
		}
	}

	@Override
	public String toString() {
		List<ItemStack> items = new ArrayList<ItemStack>();
		for (ItemStack slot : slots)
			if (slot != null)
				items.add(slot);
		return items.toString();
	}
}
