/*
 * Drives every /mw subcommand and /choosekit as a player typing chat, then checks what the player
 * was told, where they ended up, and arena 1's state. Each test starts from PluginTest's server.
 * Players made with arenaPlayer are already in arena 1, and players from addPlayer are only
 * online. The assertions check exact coloured strings, so a change to any message text breaks
 * them.
 */
package us.syvivio.minigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.ChatColor;
import org.bukkit.Difficulty;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.Test;

import us.syvivio.minigame.arena.GameState;
import us.syvivio.minigame.kits.Barbarian;
import us.syvivio.minigame.kits.Kit;

public class CommandTest extends PluginTest {

	/**
	 * Bare /mw prints four help lines, title first and the admin entry last. The console also gets
	 * true, so the command counts as handled.
	 */
	@Test
	public void mwAloneShowsTheHelp() {
		CraftPlayer steve = server.addPlayer("Steve");
		steve.chat("/mw");
		assertEquals(4, steve.messages.size());
		assertEquals(ChatColor.GOLD + "=-Mining World Commands-=", steve.messages.get(0));
		assertEquals(ChatColor.GREEN + "/mw admin - Admin Command List", steve.messages.get(3));
		assertTrue(server.dispatchCommand(server.getConsoleSender(), "mw"));
	}

	/**
	 * Message 1 is serialized JSON. Its parts are "[YES]", " or " and "[NO]", and only YES carries
	 * a click command. Typing that command is what adds Steve to the arena.
	 */
	@Test
	public void joinAsksFirstAndItsYesRunsJoinsure() {
		CraftPlayer steve = server.addPlayer("Steve");
		steve.chat("/mw join");
		assertEquals(ChatColor.RED + "Are you sure you want to join Mining World? This will clear your inventory and armor.", steve.messages.get(0));
		List<BaseComponent> parts = ComponentSerializer.parse(steve.messages.get(1))[0].getExtra();
		assertEquals("[YES] or [NO]", parts.get(0).toPlainText() + parts.get(1).toPlainText() + parts.get(2).toPlainText());
		assertNull(parts.get(2).getClickEvent());
		assertTrue(arena().getPlayers().isEmpty());
		steve.chat(parts.get(0).getClickEvent().getValue());
		assertTrue(arena().getPlayers().contains(steve.getUniqueId()));
	}

	/**
	 * The border is shrunk to 100 first, so reading 500 afterwards shows that joinsure sets it.
	 */
	@Test
	public void joinsureSendsThePlayerClearedToTheLobby() {
		CraftPlayer alex = arenaPlayer("Alex");
		CraftPlayer steve = server.addPlayer("Steve");
		steve.getInventory().addItem(new ItemStack(Material.DIRT));
		steve.setLevel(5);
		steve.setTotalExperience(40);
		World mw = server.getWorld("mw");
		mw.getWorldBorder().setSize(100);
		steve.chat("/mw joinsure");
		Location at = steve.getLocation();
		// Joining lands the player on arena 1's spawn at -1, 100, -1 in world "mw".
		assertEquals("mw -1.0 100.0 -1.0", at.getWorld().getName() + " " + at.getX() + " " + at.getY() + " " + at.getZ());
		assertEquals(arena(), Manager.getInstance().getArena(steve.getUniqueId()));
		assertNull(steve.getInventory().getItem(0));
		// Level and experience are never negative, so a sum of 0 means both were cleared.
		assertEquals(0, steve.getLevel() + steve.getTotalExperience());
		// Alex, already in the arena, hears of the new arrival.
		assertTrue(told(alex, "Steve" + ChatColor.GOLD + " has joined the lobby!"));
		assertEquals(Difficulty.PEACEFUL, mw.getDifficulty());
		assertEquals(500, mw.getWorldBorder().getSize(), 0);
	}

	/**
	 * Leaving runs "spawn" as the player, clears items and effects, and tells them which arena
	 * they left. A second leave finds no arena.
	 */
	@Test
	public void leaveTakesThePlayerOutToSpawn() {
		CraftPlayer steve = arenaPlayer("Steve");
		steve.getInventory().addItem(new ItemStack(Material.DIRT));
		steve.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 100, 1));
		steve.chat("/mw leave");
		assertNull(Manager.getInstance().getArena(steve.getUniqueId()));
		// Entries in dispatched read "<sender>: <command>".
		assertTrue(server.dispatched.contains("Steve: spawn"));
		assertNull(steve.getInventory().getItem(0));
		assertTrue(steve.getActivePotionEffects().isEmpty());
		assertTrue(told(steve, ChatColor.RED + "You have left arena 1."));
		steve.chat("/mw leave");
		assertTrue(told(steve, ChatColor.RED + "You are not currently in an arena."));
	}

	/**
	 * An op sees CoreProtect reported missing and "mw" found. A second server with only "world"
	 * reports "mw" missing.
	 */
	@Test
	public void requirementsChecksCoreProtectAndTheWorld() throws Exception {
		CraftPlayer steve = server.addPlayer("Steve");
		steve.setOp(true);
		steve.chat("/mw requirements");
		assertTrue(told(steve, ChatColor.RED + "INVALID - Unable to find CoreProtect."));
		assertTrue(told(steve, ChatColor.GREEN + "INSTALLED - The World 'mw' has been found."));
		CraftServer noWorld = new CraftServer(folder.newFolder());
		noWorld.addWorld("world");
		noWorld.loadPlugin();
		CraftPlayer alex = noWorld.addPlayer("Alex");
		alex.setOp(true);
		alex.chat("/mw requirements");
		assertTrue(told(alex, ChatColor.RED + "INVALID - Unable to find the world 'mw'."));
	}

	/**
	 * The guide opens as a book without leaving a book in slot 8 or moving the held slot. Outside
	 * an arena no book opens.
	 */
	@Test
	public void bookOpensTheGuideInAnArena() {
		CraftPlayer steve = arenaPlayer("Steve");
		steve.chat("/mw book");
		assertTrue(steve.bookPages.get(0).toString().contains("MINING WORLD GAME GUIDE"));
		assertNull(steve.getInventory().getItem(8));
		assertEquals(0, steve.getInventory().getHeldItemSlot());
		CraftPlayer alex = server.addPlayer("Alex");
		alex.chat("/mw book");
		assertNull(alex.bookPages);
		assertTrue(told(alex, ChatColor.RED + "You are not currently in an arena."));
	}

	/**
	 * Being op is not enough: an op outside an arena is refused.
	 */
	@Test
	public void adminListsTheAdminCommandsToAnAdminInAnArena() {
		CraftPlayer steve = arenaPlayer("Steve");
		steve.setOp(true);
		steve.chat("/mw admin");
		assertTrue(told(steve, ChatColor.GOLD + "=- MiningWorld Admin Commands -="));
		CraftPlayer alex = server.addPlayer("Alex");
		alex.setOp(true);
		alex.chat("/mw admin");
		assertTrue(told(alex, ChatColor.RED + "You are not admin!"));
	}

	/**
	 * A forced start gives an iron pickaxe with DIG_SPEED 1 and DAMAGE_ALL 3. An op outside an
	 * arena is refused.
	 */
	@Test
	public void startStartsTheGameAndHandsOutTheBasicPickaxe() {
		CraftPlayer steve = arenaPlayer("Steve");
		steve.setOp(true);
		steve.chat("/mw start");
		assertEquals(GameState.STARTED, arena().getState());
		ItemStack pickaxe = steve.getInventory().getItem(0);
		assertEquals(Material.IRON_PICKAXE, pickaxe.getType());
		Map<Enchantment, Integer> enchants = pickaxe.getItemMeta().getEnchants();
		assertEquals(1, (int) enchants.get(Enchantment.DIG_SPEED));
		assertEquals(3, (int) enchants.get(Enchantment.DAMAGE_ALL));
		CraftPlayer alex = server.addPlayer("Alex");
		alex.setOp(true);
		alex.chat("/mw start");
		assertTrue(told(alex, ChatColor.RED + "You can't do that!"));
	}

	/**
	 * Before the start, /mw pick opens nothing, so the top view is still the player's own
	 * inventory, named "container.inventory".
	 */
	@Test
	public void pickOpensTheUpgradesOnceTheGameHasStarted() {
		CraftPlayer steve = arenaPlayer("Steve");
		steve.chat("/mw pick");
		assertEquals("container.inventory", steve.getOpenInventory().getTopInventory().getName());
		arena().getGame().start();
		steve.chat("/mw pick");
		assertEquals(ChatColor.DARK_GRAY + "Pickaxe Upgrades", steve.getOpenInventory().getTopInventory().getName());
		CraftPlayer alex = server.addPlayer("Alex");
		alex.chat("/mw pick");
		assertTrue(told(alex, ChatColor.RED + "You can't do that!"));
	}

	/**
	 * The shop opens only for an arena player once the game has started.
	 */
	@Test
	public void shopOpensTheShopOnceTheGameHasStarted() {
		CraftPlayer steve = arenaPlayer("Steve");
		arena().getGame().start();
		steve.chat("/mw shop");
		assertEquals(ChatColor.AQUA + "Shop", steve.getOpenInventory().getTopInventory().getName());
		CraftPlayer alex = server.addPlayer("Alex");
		alex.chat("/mw shop");
		assertTrue(told(alex, ChatColor.RED + "You can't do that!"));
	}

	/**
	 * The file on disk is edited from 30 to 45. The value in memory only becomes 45 after an op's
	 * reload, and a non-op is refused first.
	 */
	@Test
	public void reloadReadsTheConfigAgain() throws Exception {
		File config = new File(folder.getRoot(), "plugins/MiningWorld/config.yml");
		String saved = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
		Files.write(config.toPath(), saved.replace("starttimer: 30", "starttimer: 45").getBytes(StandardCharsets.UTF_8));
		CraftPlayer steve = server.addPlayer("Steve");
		steve.chat("/mw reload");
		assertTrue(told(steve, ChatColor.RED + "You can't do that!"));
		steve.setOp(true);
		steve.chat("/mw reload");
		assertEquals(45, MinigameTutorial.getInstance().getConfig().getInt("starttimer"));
		assertTrue(told(steve, ChatColor.DARK_GREEN + "Config reloaded!"));
	}

	/**
	 * Bob is online but not in the arena, yet he is sent to spawn too. After the end the arena
	 * holds no one.
	 */
	@Test
	public void endSendsEveryoneToSpawnAndResetsTheArena() {
		CraftPlayer steve = arenaPlayer("Steve");
		CraftPlayer bob = server.addPlayer("Bob");
		steve.chat("/mw end");
		assertTrue(told(steve, ChatColor.RED + "You can't do that!"));
		steve.setOp(true);
		steve.chat("/mw end");
		assertTrue(server.dispatched.contains("Steve: spawn"));
		assertTrue(server.dispatched.contains("Bob: spawn"));
		assertTrue(told(bob, "Becuase the game ended, all players where sent to the Spawn."));
		assertTrue(arena().getPlayers().isEmpty());
	}

	/**
	 * The kit is stored per player, holds one item named "Miner's Pickaxe", and is refused outside
	 * an arena. The console gets true because the command answers with a message instead of
	 * failing.
	 */
	@Test
	public void choosekitKeepsTheBarbarianKitForAnArenaPlayer() {
		CraftPlayer steve = arenaPlayer("Steve");
		steve.chat("/choosekit");
		Kit kit = arena().getKits().get(steve.getUniqueId());
		assertTrue(kit instanceof Barbarian);
		assertEquals(1, kit.getItems().length);
		assertTrue(kit.getItems()[0].getItemMeta().getDisplayName().contains("Miner's Pickaxe"));
		CraftPlayer alex = server.addPlayer("Alex");
		alex.chat("/choosekit");
		assertTrue(told(alex, ChatColor.RED + "You are not currently in an arena."));
		assertFalse(arena().getKits().containsKey(alex.getUniqueId()));
		assertTrue(server.dispatchCommand(server.getConsoleSender(), "choosekit"));
	}
}
