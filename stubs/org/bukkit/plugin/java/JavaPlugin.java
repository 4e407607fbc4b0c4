// Bukkit stand-in: a plug-in's base and a plain server.
package org.bukkit.plugin.java;

import java.nio.file.*;
import java.util.*;
import java.util.logging.Logger;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;

public abstract class JavaPlugin {
	private static final Config yml = new Config();
	private static final List<Listener> listeners = new ArrayList<>();
	private static final Map<String, Player> players = new HashMap<>();
	private static final Config config = new Config();
	private static Path configFile;

	public void onEnable() {}
	public void onDisable() {}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
	/**
	 * Returns the plug-in itself, unlike Bukkit's getServer, which returns the Server.
	 */
	public JavaPlugin getServer() { return this; }
	public JavaPlugin getPluginManager() { return this; }
	/**
	 * Ignores the plugin argument, unlike Bukkit, which ties the listener to that plug-in.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }
	public Collection<Player> getOnlinePlayers() { return players.values(); }
	public Config getConfig() { return config; }
	public Description getDescription() { return new Description(yml.getString("name"), yml.getString("version")); }
	/**
	 * The global logger, not Bukkit's per-plugin logger that prefixes the plug-in name.
	 */
	public Logger getLogger() { return Logger.getGlobal(); }

	public void saveConfig() {
		try {
			Files.createDirectories(configFile.getParent());
			// Writes flat key: value lines rather than YAML as Bukkit does.
			Files.write(configFile, config.entrySet().stream().map(e -> e.getKey() + ": " + e.getValue()).toList());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public record Description(String getName, String getVersion) {}

	public static class Config extends Properties {
		public String getString(String key) { return getProperty(key); }
		public void set(String key, Object value) { put(key, value); }
	}

	private static <E> E fire(E event) throws Exception {
		for (Listener listener : listeners)
			for (var method : listener.getClass().getMethods())
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass())
					method.invoke(listener, event);
		return event;
	}

	public static void main(String[] args) throws Exception {
		yml.load(ClassLoader.getSystemResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(yml.getString("main")).getConstructor().newInstance();
		configFile = Path.of(args.length > 0 ? args[0] : "plugins", yml.getString("name"), "config.yml");
		if (Files.exists(configFile))
			config.load(Files.newBufferedReader(configFile));
		plugin.onEnable();
		for (Scanner in = new Scanner(System.in); in.hasNextLine();) {
			String[] words = (in.nextLine() + " ").split(" ", 2);
			String rest = words[1].trim();
			Player player = players.get(words[0]);
			if (player == null || !rest.startsWith("/")) {
				players.put(words[0], player = new Player(words[0], rest.equals("op")));
				fire(new PlayerJoinEvent(player));
			}
			if (rest.startsWith("/") && !fire(new PlayerCommandPreprocessEvent(player, rest, new boolean[1])).isCancelled()) {
				String[] command = rest.substring(1).split(" ");
				plugin.onCommand(player, new Command(command[0]), command[0], Arrays.copyOfRange(command, 1, command.length));
			}
		}
		plugin.onDisable();
	}
}
