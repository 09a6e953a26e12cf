/*
 * Greets a joining player with the names of installed plugins that credit that player, either in
 * their description's author list or in an "author" string in their own config. On enable it hooks
 * Vault's economy and permission services into static fields when Vault is present, loads or
 * creates config.yml, reads announceAll, starts Metrics and registers itself as the join listener.
 * Each join builds a comma-joined list and stores it per player in pluginMap. The command handler
 * reads that list back, so a player sees it in the command output only after joining since the
 * last enable.
 */
package com.p0358.pawelcome;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.libs.jline.internal.Log;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class PAWMain extends JavaPlugin implements Listener {

	public static Economy econ = null; // VAULT
	public static Permission perms = null; // VAULT

	/**
	 * Returns false when no Permission provider is registered; otherwise stores the provider in
	 * perms and reports whether it is non-null.
	 */
	private boolean setupPermissions() {
		RegisteredServiceProvider<Permission> rsp = getServer()
				.getServicesManager().getRegistration(
						net.milkbowl.vault.permission.Permission.class);
		if (rsp == null) {
			return false;
		}
		perms = rsp.getProvider();
		return perms != null;
	}

	/**
	 * Works like setupPermissions for Economy, but first requires the Vault plugin itself to be
	 * loaded; onEnable ignores both return values.
	 */
	private boolean setupEconomy() { // VAULT
		if (getServer().getPluginManager().getPlugin("Vault") == null) {
			return false;
		}
		RegisteredServiceProvider<Economy> rsp = getServer()
				.getServicesManager().getRegistration(Economy.class);
		if (rsp == null) {
			return false;
		}
		econ = rsp.getProvider();
		return econ != null;
	}

	PluginDescriptionFile pluginFile;
	private FileConfiguration cfg;

	@Override
	public void onEnable() {

		if (getServer().getPluginManager().getPlugin("Vault") == null) {
			Log.warn(String
					.format("[PAWelcome] Warning: Vault not found! Plugin should not work correctly..."));
		} else {
			setupEconomy();
			setupPermissions();
		}

		pluginFile = getDescription();

		// Config ====================
		File file = new File(getDataFolder() + File.separator + "config.yml");
		// On first run the defaults are written to disk by saveConfig; they are added again below
		// so they also apply when the file already exists.
		if (!file.exists()) {
			getLogger().info("Making config...");
			getConfig().options().copyDefaults(true);
			cfg = getConfig();

			cfg.addDefault("announceAll", false);

			cfg.addDefault("version", pluginFile.getVersion());

			saveConfig();
		} else {
			cfg = getConfig();
		}

		cfg.addDefault("announceAll", false);

		cfg.addDefault("version", pluginFile.getVersion());

		cfg.options()
				.header("PAWelcome\nby exampledev\n\n\nhttp://paw.example");

		// A missing key falls back to false.
		announceAll = cfg.getBoolean("announceAll", false);

		// Metrics
		try {
			Metrics metrics = new Metrics(this);
			Metrics.Graph addInfoGraph = metrics.createGraph("Plugin Version");
			// The plotter is labelled with the version string and always reports 1, so each server
			// counts once under its version.
			addInfoGraph.addPlotter(new Metrics.Plotter(
					pluginFile.getVersion()) {

				@Override
				public int getValue() {

					return 1;

				}
			});
			metrics.start();
		} catch (IOException e) {
			// An IOException from Metrics is only logged, and the rest of enabling still runs.
			Log("Metrics initializing error! :(");
		}

		// EVENTS ====================
		getServer().getPluginManager().registerEvents(this, this);

		// DONE ====================
		Log("Enabled v" + pluginFile.getVersion());
	}

	public void onDisable() {
		cfg = null;
		pluginFile = null;

		Log("Disabled.");
	}

	boolean announceAll = false;

	private void Log(String message) {
		System.out.println("[PAWelcome] " + message);
	}

	/**
	 * Keyed by the joining Player and read back in onCommand by the sender.
	 */
	HashMap<Player, String> pluginMap = new HashMap<Player, String>();

	@SuppressWarnings("null")
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) throws NullPointerException {

		List<String> pl = new ArrayList<String>();

		for (Plugin p : getServer().getPluginManager().getPlugins()) {

			// The player name is matched case-insensitively against each listed author, so one
			// plugin can be added twice when it also matches in its config.
			if (!p.getDescription().getAuthors().isEmpty()) {
				for (String l : p.getDescription().getAuthors()) {
					if (e.getPlayer().getName().equalsIgnoreCase(l))
						pl.add(p.getName());
				}
			}

			// A config without "author" makes getString return null, and the NullPointerException
			// is swallowed so that plugin is simply skipped.
			try {
				if (p.getConfig().getString("author").equalsIgnoreCase(e.getPlayer().getName())) {
					pl.add(p.getName());
				}
			} catch (NullPointerException e1) {

			}

		}

		// remove duplicates
		HashSet<String> listToSet = new HashSet<String>(pl);
		// The HashSet collapses the duplicates but drops discovery order, so the names come out in
		// no fixed order.
		List<String> pl2 = new ArrayList<String>(listToSet);

		// With no matching plugin the player gets no message and no map entry.
		if (pl2.size() == 0)
			return;

		// get string
		String pnl = "";

		Boolean isFirst = true;

		// Joins the names with ", ", e.g. ["A", "B"] gives "A, B".
		for (String pn : pl2) {
			if (isFirst) {
				pnl += pn;
				isFirst = false;
			} else {
				pnl += ", " + pn;
			}
		}

		e.getPlayer().sendMessage(
				ChatColor.LIGHT_PURPLE + "[PAW] " + ChatColor.GREEN
						+ "This server uses most of Your plugins: " + pnl
						+ ". Have a good day! :)");

		// With announceAll on, the same list is broadcast to everyone online, naming the joining
		// player.
		if (announceAll)
			Bukkit.broadcastMessage(ChatColor.LIGHT_PURPLE
					+ "[PAW] "
					+ ChatColor.GREEN
					+ e.getPlayer().getName()
					+ "'s plugins are: " + pnl + "!");

		pluginMap.put(e.getPlayer(), pnl);

	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args) {

		sender.sendMessage(ChatColor.LIGHT_PURPLE + "==== PAWelcome v"
				+ pluginFile.getVersion() + " ====");
		sender.sendMessage("" + ChatColor.GRAY + ChatColor.ITALIC
				+ "Plugins' Authors Welcome");
		sender.sendMessage(ChatColor.AQUA + "            by exampledev");
		sender.sendMessage("");
		sender.sendMessage(ChatColor.YELLOW + "http://paw.example");

		// Only a Player sender can have a stored list; other senders see just the banner.
		if (sender instanceof Player) {
			if (pluginMap.get(sender) != null
					&& !pluginMap.get(sender).isEmpty()) {
				sender.sendMessage("");
				sender.sendMessage(ChatColor.GREEN + "Your plugins: "
						+ pluginMap.get(sender));
			}
		}

		return true;
	}

}
