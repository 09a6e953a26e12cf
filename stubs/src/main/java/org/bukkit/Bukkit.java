// Stand-in for the Bukkit server, its plugin manager and services manager; main starts it.
package org.bukkit;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Bukkit {
	public static Bukkit server;
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final List<Listener> listeners = new ArrayList<Listener>();
	private final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();
	private final Map<String, Player> players = new HashMap<String, Player>();

	/**
	 * Reaches only players who have joined and never the console, unlike Bukkit, which also sends
	 * the message to the console.
	 */
	public static void broadcastMessage(String message) {
		for (Player player : server.players.values())
			player.sendMessage(message);
	}

	public Bukkit getPluginManager() {
		return this;
	}

	public Bukkit getServicesManager() {
		return this;
	}

	public Plugin getPlugin(String name) {
		for (JavaPlugin plugin : plugins)
			if (plugin.getName().equals(name))
				return plugin;
		return null;
	}

	public List<JavaPlugin> getPlugins() {
		return plugins;
	}

	/**
	 * Ignores the plugin argument. main later calls every public method that takes a single
	 * PlayerJoinEvent, whether or not it carries EventHandler, unlike Bukkit, which only calls
	 * methods marked EventHandler.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	public <T> void register(Class<T> service, T provider) {
		services.put(service, provider);
	}

	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		T provider = service.cast(services.get(service));
		return provider == null ? null : () -> provider;
	}

	public static void main(String[] args) throws Exception {
		server = new Bukkit();
		for (URL file : Collections.list(Bukkit.class.getClassLoader().getResources("plugin.yml"))) {
			PluginDescriptionFile description = new PluginDescriptionFile(file.openStream());
			JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getConstructor().newInstance();
			plugin.init(description);
			server.plugins.add(plugin);
			plugin.onEnable();
		}
		for (String line : args) {
			String[] words = line.split(" ");
			if (words[0].equals("join")) {
				Player player = server.players.computeIfAbsent(words[1], Player::new);
				for (Listener listener : server.listeners)
					for (Method method : listener.getClass().getMethods())
						if (Arrays.equals(method.getParameterTypes(), new Class<?>[] { PlayerJoinEvent.class }))
							method.invoke(listener, new PlayerJoinEvent(player));
			} else {
				String label = words[1].substring(1);
				Player player = server.players.computeIfAbsent(words[0], Player::new);
				for (JavaPlugin plugin : server.plugins)
					if (plugin.getDescription().getCommands().containsKey(label))
						plugin.onCommand(player, new Command(), label, Arrays.copyOfRange(words, 2, words.length));
			}
		}
		for (JavaPlugin plugin : server.plugins)
			plugin.onDisable();
	}
}
