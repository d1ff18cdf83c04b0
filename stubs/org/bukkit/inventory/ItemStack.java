// Stand-in for the Bukkit API: a stack of items of one type and data value.
package org.bukkit.inventory;

public class ItemStack {
	private final int type;
	private final int amount;
	private final short data;

	public ItemStack(int type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(int type, int amount, short data) {
		this.type = type;
		this.amount = amount;
		this.data = data;
	}

	@Override
	public String toString() {
		return type + " x" + amount + " (data " + data + ")";
	}
}
