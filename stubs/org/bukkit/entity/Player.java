// Bukkit stand-in: only operators hold permissions.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.permissions.Permission;

public record Player(String getName, boolean isOp) implements CommandSender {
	/**
	 * Ignores the permission and answers by operator status alone, unlike Bukkit, which checks
	 * attachments and the permission's default.
	 */
	public boolean hasPermission(Permission permission) { return isOp; }
	public void sendMessage(String message) { System.out.println(getName + " < " + message); }
}
