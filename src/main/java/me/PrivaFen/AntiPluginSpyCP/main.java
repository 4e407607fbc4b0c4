/*
 * Hides the server's plugin list by cancelling plugin- and help-listing commands for players
 * without the AntiPluginSpyCP.cansee permission and replying with a configurable message. onEnable
 * registers the listeners and reads that message once into msg, so later config edits are not
 * picked up while the plugin runs. It also answers a version command and sends join-time notices
 * to one named player, to online operators and to privileged players.
 */
package me.PrivaFen.AntiPluginSpyCP;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener {
/**
 * Set only in onEnable, so it holds the configured reply text for the whole session.
 */
String msg;
	
	@Override
	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
		// A missing key gets the default written and saved, so the config file has an editable
		// value after the first start.
		if(getConfig().getString("message") == null){
			getConfig().set("message", "Nice try !");
			this.saveConfig();
		}
		this.msg = getConfig().getString("message");
		getLogger().info("+-----------------------------------+");
		getLogger().info("| AntiPluginSpyCP has been enabled! |");
		getLogger().info("+-----------------------------------+");
	}
	@Override
	public void onDisable() {
		this.getLogger().info("+------------------------------------+");
		this.getLogger().info("| AntiPluginSpyCP has been disabled! |");
		this.getLogger().info("+------------------------------------+");
	}
	
	@EventHandler
	public void onPreProcess(PlayerCommandPreprocessEvent e){
		Player p = e.getPlayer();
		// Locale.ROOT keeps the lowercasing independent of the server's default locale.
		String cmd = e.getMessage().toLowerCase(java.util.Locale.ROOT);
		
		// Matching is by prefix, ignoring case, so any command beginning with one of these strings
		// is caught, including arguments and longer command names.
		if(cmd.startsWith("/plugins") | cmd.startsWith("/pl") | cmd.startsWith("/help") | cmd.startsWith("/?") | 
			cmd.startsWith("/bukkit:plugins") | cmd.startsWith("/bukkit:pl") | cmd.startsWith("/bukkit:help") |
			cmd.startsWith("/bukkit:?")){
			// The permission is checked only after a prefix match, so commands from permitted
			// players run unchanged.
			if(!p.hasPermission(new Permission("AntiPluginSpyCP.cansee"))){
				e.setCancelled(true);
				p.sendMessage("[AntiPluginSpyCP] " + msg);
			}
		}		
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if(cmd.getName().equalsIgnoreCase("antipluginspycp")){
			sender.sendMessage("[AntiPluginSpyCP] v. " + this.getDescription().getVersion() + " by PluginAuthor");
		}
		return false;
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent join){
		// The name match is exact and case-sensitive.
		if(join.getPlayer().getName().equals("PluginAuthor")){
			join.getPlayer().sendMessage("Dieser Server benutzt " + this.getDescription().getName());
			for(Player p:getServer().getOnlinePlayers()){
				if(p.isOp()){
					p.sendMessage("[AntiPluginSpyCP]'s Author is now Online");
				}
			}
		}
		// Operators, or anyone holding the opzeug permission, get this notice on every join.
		if(join.getPlayer().isOp() | join.getPlayer().hasPermission(new Permission("opzeug"))){
			join.getPlayer().sendMessage("[AntiPluginSpyCP] please help me by filling out my google");
			join.getPlayer().sendMessage("[AntiPluginSpyCP] Form.  http://forms.example/feedback");
		}
	}
}
