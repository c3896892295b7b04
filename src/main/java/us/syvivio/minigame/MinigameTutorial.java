/*
 * Serves as the Bukkit plugin's entry point and keeps a static reference to itself for other
 * classes. On enable it stores that reference, calls Manager.setup, registers the /mw and
 * /choosekit executors and four event listeners, starts Metrics, then writes default config keys
 * and saves the file. The reference must be stored before registerCommands, because CommandArena
 * reads the config through getInstance when it is constructed.
 */
package us.syvivio.minigame;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import us.syvivio.minigame.commands.CommandArena;
import us.syvivio.minigame.commands.CommandKit;
import us.syvivio.minigame.listeners.DeathListener;
import us.syvivio.minigame.listeners.JoinListener;
import us.syvivio.minigame.listeners.LeaveListener;
import us.syvivio.minigame.listeners.PreventionListener;

public class MinigameTutorial extends JavaPlugin {

	public int number = 20;
	public boolean on = false;
	/**
	 * Integer division evaluated once at construction: 20 / 60 gives 0, and the value does not
	 * follow later changes to number.
	 */
	public int left = number / 60;
	FileConfiguration config = this.getConfig();

	private static MinigameTutorial instance;

	public static MinigameTutorial getInstance() {
		return instance;
	}


	public void onEnable() {
		// Set first: the CommandArena built in registerCommands reads getInstance() in its field
		// initializer and would get null otherwise.
		instance = this;
		Manager.setup();
		registerCommands();
		registerListeners();
		new Metrics(this);
		config.options().header("--------------- \n" + 
								"Mining World Configuration File \n" + 
								"Versions: 1.8 - 1.12.2 \n"
								+"By: Sample_Maker \n" 
								+"Enjoy the Plugin! :D \n"
								+"---------------");
		config.addDefault("reloadmsg", "&2Config reloaded!");
		// Keys beginning with # are ordinary keys with value 0, written into the file like any
		// other default.
		config.addDefault("# All General Related Stuff", 0);
		config.addDefault("moneyonkill", 50);
		config.addDefault("moneyonwin", 500);
		config.addDefault("playersneeded", 2);
		config.addDefault("starttimer", 30);
		config.addDefault("# All Money Related Stuff", 0);
		config.addDefault("coalmoney", 1);
		config.addDefault("diamondmoney", 5);
		config.addDefault("emerladmoney", 10);
		config.addDefault("goldmoney", 1);
		config.addDefault("ironmoney", 2);
		config.addDefault("# All XP Related Stuff", 0);
		config.addDefault("coalxp", 1);
		config.addDefault("diamondxp", 5);
		config.addDefault("emerladxp", 10);
		config.addDefault("goldxp", 1);
		config.addDefault("ironxp", 2);
		config.addDefault("#All Level Related Related Stuff", 0);
		config.addDefault("coallevel", 0);
		config.addDefault("diamondlevel", 0);
		config.addDefault("emerladlevel", 1);
		config.addDefault("goldlevel", 0);
		config.addDefault("ironlevel", 0);
		config.addDefault("# Stats Start Here. | Ignore this, unless you want to change a players stats", 0);
		// Copies only defaults missing from the loaded config, so saveConfig adds new keys while
		// keeping values already in the file.
		config.options().copyDefaults(true);
		saveConfig();
	}

	public void onDisable() {
	}

	private void registerCommands() {
		this.getCommand("mw").setExecutor(new CommandArena());
		this.getCommand("choosekit").setExecutor(new CommandKit());
	}

	private void registerListeners() {
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new DeathListener(), this);
		pm.registerEvents(new PreventionListener(), this);
		pm.registerEvents(new JoinListener(), this);
		pm.registerEvents(new LeaveListener(), this);

	}
}
