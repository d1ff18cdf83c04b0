// Stand-in for the Bukkit API: a stack of items of one type and data value.
package org.bukkit.inventory;

public class ItemStack {
	final int type;
	int amount;
	final short data;

	public ItemStack(int type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(int type, int amount, short data) {
		this.type = type;
		this.amount = amount;
		this.data = data;
	}

	public int getAmount() {
		return amount;
	}

	@Override
	public String toString() {
		return type + " x" + amount + " (data " + data + ")";
	}
}
