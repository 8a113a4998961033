package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for Bukkit's Player: an op has every permission, any other player none. What the player
 * would see is printed on the server's console behind the player's name; the first slot is the hand.
 */
public class Player implements CommandSender {
	private final String name;
	private final Server server;
	private final Inventory inventory = new Inventory(36);
	private boolean op;

	public Player(String name, Server server) {
		this.name = name;
		this.server = server;
	}

	public String getName() {
		return name;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public boolean hasPermission(String permission) {
		return op;
	}

	public void sendMessage(String message) {
		server.print("[" + name + "] " + message);
	}

	public Inventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItem(0);
	}

	public void sendBlockChange(Location location, Material material, byte data) {
		server.print("[" + name + "] * sees " + material + " at " + location);
	}

	public void setHealth(double health) {
		server.print("[" + name + "] * health " + health);
	}

	public void setFoodLevel(int foodLevel) {
		server.print("[" + name + "] * food " + foodLevel);
	}

	public void setFireTicks(int ticks) {
		server.print("[" + name + "] * on fire for " + ticks + " ticks");
	}
}
