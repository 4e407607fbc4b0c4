// Bukkit stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * No setMessage here, unlike Bukkit, so a listener cannot rewrite the command.
 */
public record PlayerCommandPreprocessEvent(Player getPlayer, String getMessage, boolean[] cancelled) {
	public boolean isCancelled() { return cancelled[0]; }
	public void setCancelled(boolean cancel) { cancelled[0] = cancel; }
}
