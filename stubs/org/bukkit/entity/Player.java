// Stand-in for the Bukkit API: a player, with levels and an inventory.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends CommandSender {
	int getLevel();

	void setLevel(int level);

	PlayerInventory getInventory();
}
