/*
 * Runs whole rounds by advancing the server clock one tick at a time, at 20 ticks a second. It
 * checks the countdown's announcements, the switch to STARTED, what each player is given, the
 * ten-minute end, and that timers from an ended round cannot end the next one.
 */
package us.syvivio.minigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Difficulty;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.Test;

import us.syvivio.minigame.arena.GameState;

public class GameTest extends PluginTest {

	/**
	 * Collects the messages that begin with AQUA plus the prefix and cuts both off; the colour
	 * code is 2 characters. For example, "§bGame will start in 30 seconds." becomes "30 seconds.".
	 */
	private static List<String> announced(CraftPlayer player, String prefix) {
		List<String> lines = new ArrayList<>();
		for (String message : player.messages) {
			if (message.startsWith(ChatColor.AQUA + prefix)) {
				lines.add(message.substring(prefix.length() + 2));
			}
		}
		return lines;
	}

	@Test
	public void theSecondPlayerStartsTheCountdownWhichStartsTheGame() {
		// Bob is online but not in the arena, so he does not count toward the two players needed.
		server.addPlayer("Bob");
		CraftPlayer steve = arenaPlayer("Steve");
		steve.getInventory().setHelmet(new ItemStack(Material.DIRT));
		assertEquals(GameState.WAITING, arena().getState());
		arenaPlayer("Alex");
		assertEquals(GameState.COUNTDOWN, arena().getState());
		// 600 ticks of a 30-second countdown announce 30, 15, then each second from 10 down to 2,
		// and "1 second." in the singular. The state only turns to STARTED on the next tick.
		server.tick(30 * 20);
		List<String> expected = new ArrayList<>();
		expected.add("30 seconds.");
		expected.add("15 seconds.");
		for (int second = 10; second > 1; second--) {
			expected.add(second + " seconds.");
		}
		expected.add("1 second.");
		assertEquals(expected, announced(steve, "Game will start in "));
		assertEquals(GameState.COUNTDOWN, arena().getState());
		server.tick(1);
		assertEquals(GameState.STARTED, arena().getState());
		assertTrue(told(steve, ChatColor.GOLD + "The game has started!"));
		assertNotNull(steve.bookPages);
		assertEquals(PotionEffectType.SATURATION, steve.getActivePotionEffects().iterator().next().getType());
		// The helmet set before the countdown is gone once the game starts.
		assertNull(steve.getInventory().getHelmet());
	}

	@Test
	public void theGameHandsOutKitsAndEndsAfterTenMinutes() {
		CraftPlayer steve = arenaPlayer("Steve");
		steve.setOp(true);
		steve.chat("/choosekit");
		steve.getInventory().addItem(new ItemStack(Material.DIRT));
		World mw = server.getWorld("mw");
		mw.getWorldBorder().setSize(100);
		steve.chat("/mw start");
		assertTrue(told(steve, ChatColor.GOLD + "The game has started!"));
		ItemStack kitItem = steve.getInventory().getItem(0);
		// Slot 0 holds the chosen kit's item and slot 1 the standard iron pickaxe. Slot 2 is
		// empty, so the dirt was cleared.
		assertTrue(kitItem.getItemMeta().getDisplayName().startsWith(ChatColor.AQUA.toString() + ChatColor.BLUE + "Miner's Pickaxe"));
		assertEquals(Material.IRON_PICKAXE, steve.getInventory().getItem(1).getType());
		assertNull(steve.getInventory().getItem(2));
		assertEquals(Difficulty.EASY, mw.getDifficulty());
		assertEquals(500, mw.getWorldBorder().getSize(), 0);
		// At 12,000 ticks the round is still on. The next tick ends it, after minute announcements
		// from 10 to 1 and second announcements from 10 to 1, and leaves the arena WAITING and
		// empty.
		server.tick(600 * 20);
		assertEquals(GameState.STARTED, arena().getState());
		server.tick(1);
		List<String> expected = new ArrayList<>();
		for (int minutes = 10; minutes > 0; minutes--) {
			expected.add(minutes + " minutes.");
		}
		for (int second = 10; second > 0; second--) {
			expected.add(second + " seconds.");
		}
		assertEquals(expected, announced(steve, "Game will end in "));
		assertEquals(GameState.WAITING, arena().getState());
		assertTrue(arena().getPlayers().isEmpty());
	}

	@Test
	public void anEndedRoundsTimersDoNotReachTheNextRound() {
		CraftPlayer steve = arenaPlayer("Steve");
		steve.setOp(true);
		steve.chat("/mw start");
		server.tick(60 * 20);
		steve.chat("/mw end");
		steve.chat("/mw joinsure");
		steve.chat("/mw start");
		// The old round began at tick 0 and would end at 12,001. The new round began at tick
		// 1,200, and 10,801 more ticks reach exactly 12,001, so STARTED here shows the old timer
		// was cancelled.
		server.tick(540 * 20 + 1);
		assertEquals(GameState.STARTED, arena().getState());
		assertTrue(arena().getPlayers().contains(steve.getUniqueId()));
	}
}
