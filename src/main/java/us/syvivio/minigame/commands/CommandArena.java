/*
 * Runs the /mw subcommands for players: joining through a clickable confirmation, leaving, a guide
 * book, admin listings, starting and ending a game, menus, and config reload. Arena membership
 * comes from Manager, keyed by player UUID, and most subcommands act only when the sender is in an
 * arena. Two static 27-slot menus, the shop and the pickaxe upgrades, are built once when the
 * class loads and are shared by all players. Join is two steps: /mw join sends a YES link that
 * runs /mw joinsure, which puts the player in arena 1.
 */
package us.syvivio.minigame.commands;

import java.util.ArrayList;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Difficulty;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.WorldBorder;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import us.syvivio.minigame.Manager;
import us.syvivio.minigame.MinigameTutorial;
import us.syvivio.minigame.arena.Arena;
import us.syvivio.minigame.arena.GameState;
import us.syvivio.minigame.timer.Countdown;
import us.syvivio.minigame.util.Helper;
import us.syvivio.minigame.util.JSONMessage;
import us.syvivio.minigame.util.JsonUtil;

/**
 * Handles /mw and its subcommands for players; the console and command blocks are turned away.
 * Every reply goes to the sender as a Player.
 */
public class CommandArena implements CommandExecutor {

	/**
	 * Captured at construction, so the plugin instance must already be set, and again by /mw reload.
	 */
	FileConfiguration config = MinigameTutorial.getInstance().getConfig();
	/**
	 * Declared here but not assigned or read anywhere in this class.
	 */
	private Countdown countdown;
	/**
	 * One inventory shared by every player, created with no holder; 27 slots is three rows of
	 * nine.
	 */
	public static Inventory shop = Bukkit.createInventory(null, 27, ChatColor.AQUA + "Shop");

	/**
	 * Builds an item whose lore is a single entry holding the whole lore string, then places it in
	 * the given slot, replacing anything already there.
	 */
	public static void createDisplay(Material material, Inventory inv, int Slot, String name, String lore) {
		ItemStack item = new ItemStack(material);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		ArrayList<String> Lore = new ArrayList<>();
		Lore.add(lore);
		meta.setLore(Lore);
		item.setItemMeta(meta);

		inv.setItem(Slot, item);
	}

	/**
	 * The true flag lets enchant levels ignore the normal level limit; both enchants are set on
	 * the meta before it is written back to the item.
	 */
	private static void giveStartingPickaxe(Player player) {
		ItemStack pickaxe = new ItemStack(Material.IRON_PICKAXE, 1);
		ItemMeta meta = pickaxe.getItemMeta();
		meta.addEnchant(org.bukkit.enchantments.Enchantment.DIG_SPEED, 1, true);
		meta.setDisplayName(ChatColor.BLUE + "Miner's Pickaxe " + ChatColor.GRAY + "| " + ChatColor.GREEN + ChatColor.BOLD + "Basic");
		meta.addEnchant(org.bukkit.enchantments.Enchantment.DAMAGE_ALL, 3, true);
		pickaxe.setItemMeta(meta);
		player.getInventory().addItem(pickaxe);
	}



	public static Inventory pick;

	static {
		// Runs after the shop initializer, so shop already exists; pick is only created a few
		// lines below, so it cannot be used before that.
		createDisplay(Material.APPLE, shop, 0, ChatColor.GRAY + "| " + ChatColor.AQUA + "Welcome to the Mining World Shop!" + ChatColor.GRAY + " |", ChatColor.GOLD + " [+] This is the shop where you buy Upgrades that will help you In-Game.\n" + " [+] To Buy something, just click on the item that you want!\n" + " [+] Make sure you have enough levels!\n" +  " [+] If you have any issues, just do /mw guide for extra guidance!");
		createDisplay(Material.DIAMOND_PICKAXE, shop, 10, ChatColor.BLUE + "Pickaxe Upgrades", ChatColor.GREEN + "Click here to open Pickaxe Upgrades.");
		createDisplay(Material.POTION, shop, 12, ChatColor.BLUE + "Night Vision", ChatColor.WHITE + "[+] Get Night Vision Forever | Costs 1 Level(s).");
		// Upgrade tiers sit in slots 10, 12, 14 and 16, the middle row.
		pick = Bukkit.createInventory(null, 27, ChatColor.DARK_GRAY + "Pickaxe Upgrades");
		createDisplay(Material.WOOD_PICKAXE, pick, 10, ChatColor.BLUE + "LEVEL 1 UPGRADE", ChatColor.GREEN + "[+] Upgrade Your Pick | Costs 1 Level(s).");
		createDisplay(Material.STONE_PICKAXE, pick, 12, ChatColor.BLUE + "LEVEL 2 UPGRADE", ChatColor.GREEN + "[+] Upgrade Your Pick to Level 2 | Costs 4 Level(s).");
		createDisplay(Material.GOLD_PICKAXE, pick, 14, ChatColor.BLUE + "LEVEL 3 UPGRADE", ChatColor.GREEN + "[+] Upgrade Your Pick to Level 3 | Costs 6 Level(s).");
		createDisplay(Material.IRON_PICKAXE, pick, 16, ChatColor.BLUE + "LEVEL 4 UPGRADE", ChatColor.GREEN + "[+] Upgrade Your Pick to Level 4 | Costs 8 Level(s).");
	}



	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Console and command blocks get a message and true, so Bukkit shows no usage text.
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Only players can use this command.");
			return true;
		}
		Player p = (Player) sender;
		if (cmd.getName().equalsIgnoreCase("mw")) {
			// With no arguments the help list is sent and nothing else runs.
			if (args.length < 1) {
				String[] message = {ChatColor.GOLD + "=-Mining World Commands-=", ChatColor.GREEN + "/mw join - Join the MiningWorld Game", ChatColor.GREEN + "/mw leave - Leave Current Game", ChatColor.GREEN + "/mw admin - Admin Command List"};
				p.sendMessage(message);
				return true;
			}
			String subCommand = args[0];

			if (subCommand.equalsIgnoreCase("join")) {
				// Any argument count except exactly two shows the confirmation; with two, nothing
				// is sent and control reaches the final return false.
				if (args.length != 2) {
					p.sendMessage(ChatColor.RED + "Are you sure you want to join Mining World? This will clear your inventory and armor.");
					JSONMessage.create("[YES]").color(ChatColor.GREEN).tooltip("Click to accept").runCommand("/mw joinsure").then(" or ").color(ChatColor.GRAY).then("[NO]").color(ChatColor.RED).tooltip("Click to deny").send(p);
					return true;
				}

			} else if (subCommand.equalsIgnoreCase("leave")) {
				// A null result means the player is not in any arena.
				Arena arena = Manager.getInstance().getArena(p.getUniqueId());
				if (arena != null) {
					arena.removePlayer(p.getUniqueId());
					// Runs /spawn as the player, so where they end up depends on whatever plugin
					// provides that command.
					p.performCommand("spawn");
					p.getInventory().clear();

					Helper.clearPotionEffects(p);
					p.sendMessage(ChatColor.RED + "You have left arena " + arena.getId() + ".");
					return true;
				} else {
					p.sendMessage(ChatColor.RED + "You are not currently in an arena.");
				}
			} else if (subCommand.equalsIgnoreCase("requirements")) {
				// Without the permission nothing is sent and the method returns false.
				if (p.hasPermission("mw.requirements")) {
				p.sendMessage(ChatColor.AQUA + "-------------------------");
				p.sendMessage(ChatColor.AQUA + "Mining World Requirements");
				p.sendMessage(ChatColor.AQUA + "-------------------------");
				// CoreProtect is detected by plugin name only; its absence is reported but blocks
				// nothing.
				if (MinigameTutorial.getInstance().getServer().getPluginManager().getPlugin("CoreProtect") != null) {
					p.sendMessage(ChatColor.GREEN + "INSTALLED - CoreProtect has been correctly installed.");
				} else {
					p.sendMessage(ChatColor.RED + "INVALID - Unable to find CoreProtect. MiningWorld may function incorrectly.");
				}

					if (Bukkit.getWorld("mw") != null) {
						p.sendMessage(ChatColor.GREEN + "INSTALLED - The World 'mw' has been found.");
					} else {
						p.sendMessage(ChatColor.RED + "INVALID - Unable to find the world 'mw'. This plugin will not function.");
					}
					return true;
				}
			} else if (subCommand.equalsIgnoreCase("book")) {
				// The guide book opens only for players in an arena; its final line is empty text
				// carrying click and hover events.
				Arena arena = Manager.getInstance().getArena(p.getUniqueId());
				if (arena != null) {
					JsonUtil customBook = new JsonUtil();

					customBook.addPage(new JsonUtil.PageBuilder(new JsonUtil.PageLine("MINING WORLD GAME GUIDE").withColor(ChatColor.BLUE).withBold())
							.withSpacer()
							.with(new JsonUtil.PageLine("Welcome to Mining World! Heres how you play, You first collect " + ChatColor.GREEN + "ORES. " + ChatColor.GOLD + "When you collect ores, you get " + ChatColor.GREEN + "LEVELS! " + ChatColor.GOLD + " You can find your levels in your XP Bar. " + "If you want to upgrade your tools, you can do " + ChatColor.RED + "/mw shop!" + ChatColor.GREEN).withColor(ChatColor.GOLD)
									.with(new JsonUtil.PageLine("").withColor(ChatColor.AQUA).withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "")).withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("Left-Click me :D").create()))))
							.build());

					customBook.open(p);
					return true;
				} else {
					p.sendMessage(ChatColor.RED + "You are not currently in an arena.");
				}
			} else if (subCommand.equalsIgnoreCase("admin")) {
				// The "not admin" reply is sent when the player is outside an arena; a player
				// inside one without mw.admin gets no message and falls through to return false.
				Arena arena = Manager.getInstance().getArena(p.getUniqueId());
				if (arena != null) {
					if (p.hasPermission("mw.admin")) {
						p.sendMessage(ChatColor.GOLD + "=- MiningWorld Admin Commands -=");
						p.sendMessage(ChatColor.GREEN + "/mw start - Start the Game, no matter if the game has enough players. NOTE: YOU MUST BE IN THAT ARENA'S LOBBY TO START!");
						p.sendMessage(ChatColor.GREEN + "/mw end - Ends the current game. NOTE: YOU MUST BE IN THAT ARENA'S LOBBY TO START!");
						p.sendMessage(ChatColor.GREEN + "/mw requirements - Shows Mining World requirements");
						return true;

					}
				} else {
					p.sendMessage(ChatColor.RED + "You are not admin!");
				}
			} else if (subCommand.equalsIgnoreCase("start")) {
				Arena arena = Manager.getInstance().getArena(p.getUniqueId());
				if (arena != null) {
					if (p.hasPermission("mw.start")) {
						// Starts the sender's arena game, then hands out pickaxes.
						arena.getGame().start();
						// Every player in an arena receives the starting pickaxe
						for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
							// Every online player who is in any arena gets a pickaxe, not only
							// players in the sender's arena.
							Arena playerArena = Manager.getInstance().getArena(onlinePlayer.getUniqueId());
							if (playerArena != null && playerArena.getPlayers().contains(onlinePlayer.getUniqueId())) {
								giveStartingPickaxe(onlinePlayer);
							}
						}
						return true;
					}
				} else {
					p.sendMessage(ChatColor.RED + "You can't do that!");
				}
				} else if (subCommand.equalsIgnoreCase("pick") || subCommand.equalsIgnoreCase("shop")) {
					Arena arena = Manager.getInstance().getArena(p.getUniqueId());
					if (arena != null) {
						// The upgrade menu and the shop open only once the game is STARTED. In other
						// states nothing is sent.
						if (arena.getState() == GameState.STARTED) {
							// The same subcommand text picks the menu: "pick" opens the upgrades,
							// "shop" opens the shop.
							p.openInventory(subCommand.equalsIgnoreCase("pick") ? pick : shop);
							return true;
						}
					} else {
						p.sendMessage(ChatColor.RED + "You can't do that!");
					}
				} else if (subCommand.equalsIgnoreCase("reload")) {
					if (p.hasPermission("mw.reload")) {
						// reloadConfig replaces the plugin's config object, so the field is
						// fetched again; keeping the old reference would still read the values
						// from before the reload.
						MinigameTutorial.getInstance().reloadConfig();
						config = MinigameTutorial.getInstance().getConfig();
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("reloadmsg")));
					} else {
						p.sendMessage(ChatColor.RED + "You can't do that!");
					}
					// Reload returns true whether or not permission was granted.
					return true;
				} else if (subCommand.equalsIgnoreCase("end")) {
					// Always arena 1, whichever arena the sender is in; all online players are
					// sent to spawn, members or not, before that arena is reset.
					Arena arena = Manager.getInstance().getArena(1);
					if (p.hasPermission("mw.end")) {
					for (Player all : Bukkit.getOnlinePlayers()) {
						all.performCommand("spawn");
						all.sendMessage(ChatColor.RED + "Becuase the game ended, all players where sent to the Spawn.");
					}
						arena.reset();
						return true;
					} else {
						p.sendMessage(ChatColor.RED + "You can't do that!");
					}
			}
			// A separate check after the chain; "joinsure" matches none of the branches above, so
			// it arrives here.
			if (subCommand.equalsIgnoreCase("joinsure")) {
				if (args.length != 2) {
					// Every join goes to arena 1, teleported to a fixed point in the world "mw".
					Arena lobby = Manager.getInstance().getArena(1);
					p.teleport(new Location(Bukkit.getWorld("mw"), -1, 100, -1));
					lobby.addPlayer(p.getUniqueId());
					p.getInventory().clear();
					lobby.broadcast(p.getDisplayName() + ChatColor.GOLD + " has joined the lobby!");
					p.sendMessage(ChatColor.GREEN + "You have been sent to the" + ChatColor.GOLD + " Lobby!");
					// Difficulty applies to the whole "mw" world and is set again on each join.
					Bukkit.getWorld("mw").setDifficulty(Difficulty.PEACEFUL);
					p.setTotalExperience(0);
					p.setLevel(0);

					// Runs after the inventory clear and XP reset above, so the player enters with
					// an empty inventory and no effects.
					Helper.clearInventoryAndEffects(p);

					final WorldBorder border = Bukkit.getWorld("mw").getWorldBorder();
					// The border size is its full width in blocks, so 500 gives 250 blocks each
					// way from the border's centre, which is not set here.
					border.setSize(500);
					return true;
				}
			}
			// Reached by unknown subcommands and by branches that send nothing; false makes Bukkit
			// show the command's usage text.
			return false;
		}
	    // Only "mw" is handled here, so any other command routed to this executor returns false.
	    return false;
	}

}
