/*
 * Fires Bukkit events at the plugin's listeners and checks the results. It covers joins and quits,
 * deaths and payouts, ore rewards and stat counters in the config, limits on building, items,
 * damage and commands in the arena, join signs, and arena-only chat. Most rules hold only while
 * the arena is not yet STARTED. Payouts show up as console "eco give" commands in
 * server.dispatched.
 */
package us.syvivio.minigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.junit.Test;

import us.syvivio.minigame.arena.GameState;
import us.syvivio.minigame.listeners.PreventionListener;

public class ListenerTest extends PluginTest {

	/**
	 * Runs the event through every registered listener, then reports whether any of them cancelled
	 * it.
	 */
	private <T extends Event & Cancellable> boolean cancelled(T event) {
		server.callEvent(event);
		return event.isCancelled();
	}

	/**
	 * Each break targets the same block at 0, 50, 0 in "mw", first set to the given type. The
	 * result is true when the break is allowed.
	 */
	private boolean breaks(Player player, Material type) {
		Block block = server.getWorld("mw").getBlockAt(0, 50, 0);
		block.setType(type);
		return !cancelled(new BlockBreakEvent(block, player));
	}

	/**
	 * The killer may be null, which models a death with no killer.
	 */
	private void dies(Player player, CraftPlayer killer) {
		((CraftPlayer) player).setKiller(killer);
		server.callEvent(new PlayerDeathEvent(player));
	}

	@Test
	public void joiningSendsToSpawnAndShowsOperatorsTheChecklist() {
		CraftPlayer steve = server.addPlayer("Steve");
		// A new player starts in the first world and hears nothing until an op's join event shows
		// the checklist.
		assertEquals(server.getWorlds().get(0), steve.getWorld());
		assertTrue(steve.messages.isEmpty());
		steve.setOp(true);
		server.callEvent(new PlayerJoinEvent(steve));
		assertTrue(told(steve, "Mining World Requirements"));
		assertTrue(told(steve, "INSTALLED - The World 'mw' has been found."));
	}

	@Test
	public void quittingLeavesTheArenaAndDropsTheKit() {
		CraftPlayer steve = arenaPlayer("Steve");
		steve.chat("/choosekit");
		server.removePlayer(steve);
		assertNull(Manager.getInstance().getArena(steve.getUniqueId()));
		assertTrue(arena().getKits().isEmpty());
	}

	/**
	 * Bob's first death comes during the countdown and is ignored. After the start, Bob's death
	 * pays Steve 50 and leaves two players. Alex's death has no killer, so nothing is paid for it,
	 * but it leaves Steve alone: he gets 500, is announced as winner, and the arena resets.
	 */
	@Test
	public void aKillIsPaidAndTheLastPlayerStandingWins() {
		CraftPlayer steve = arenaPlayer("Steve");
		CraftPlayer alex = arenaPlayer("Alex");
		CraftPlayer bob = arenaPlayer("Bob");
		dies(bob, steve);
		assertTrue(arena().getPlayers().contains(bob.getUniqueId()));
		server.tick(31 * 20);
		server.dispatched.clear();
		dies(bob, steve);
		assertEquals(Collections.singletonList("CONSOLE: eco give Steve 50"), server.dispatched);
		assertFalse(arena().getPlayers().contains(bob.getUniqueId()));
		assertEquals(GameState.STARTED, arena().getState());
		dies(alex, null);
		assertEquals(Arrays.asList("CONSOLE: eco give Steve 50", "CONSOLE: eco give Steve 500"), server.dispatched);
		assertTrue(told(steve, "Steve has won the game!"));
		assertEquals(GameState.WAITING, arena().getState());
		assertTrue(arena().getPlayers().isEmpty());
	}

	@Test
	public void breakingWaitsForTheStartThenPaysAndCountsInTheConfig() throws Exception {
		CraftPlayer steve = arenaPlayer("Steve");
		// During the countdown a survival break is cancelled, but a creative one goes through.
		assertFalse(breaks(steve, Material.DIAMOND_ORE));
		steve.setGameMode(GameMode.CREATIVE);
		assertTrue(breaks(steve, Material.DIAMOND_ORE));
		steve.setGameMode(GameMode.SURVIVAL);
		arenaPlayer("Alex");
		server.tick(31 * 20);
		server.dispatched.clear();
		// After the start, one diamond ore gives 5 experience and dispatches "eco give Steve 5".
		// After two diamond breaks, the file on disk shows Stevetotal and Stevediamonds at 1.
		assertTrue(breaks(steve, Material.DIAMOND_ORE));
		assertEquals(5, steve.getTotalExperience());
		assertEquals(Collections.singletonList("CONSOLE: eco give Steve 5"), server.dispatched);
		assertTrue(breaks(steve, Material.DIAMOND_ORE));
		String saved = new String(Files.readAllBytes(folder.getRoot().toPath().resolve("plugins/MiningWorld/config.yml")), StandardCharsets.UTF_8);
		assertTrue(saved.contains("Stevetotal: 1\n"));
		assertTrue(saved.contains("Stevediamonds: 1\n"));
	}

	/**
	 * For each ore, the gains in experience, level and money match the config keys "<name>xp",
	 * "<name>level" and "<name>money". STONE pays from the coal keys.
	 */
	@Test
	public void eachOrePaysItsOwnRewardsAndStonePaysAsCoal() {
		CraftPlayer steve = startedGame()[0];
		FileConfiguration config = MinigameTutorial.getInstance().getConfig();
		// Each pair holds a Material name and the config key prefix for its rewards, spelled as
		// the config spells it.
		String[][] ores = {{"DIAMOND_ORE", "diamond"}, {"EMERALD_ORE", "emerlad"}, {"COAL_ORE", "coal"}, {"STONE", "coal"}, {"GOLD_ORE", "gold"}, {"IRON_ORE", "iron"}};
		for (String[] ore : ores) {
			int xp = steve.getTotalExperience();
			int level = steve.getLevel();
			server.dispatched.clear();
			assertTrue(breaks(steve, Material.valueOf(ore[0])));
			assertEquals(ore[0], xp + config.getInt(ore[1] + "xp"), steve.getTotalExperience());
			assertEquals(ore[0], level + config.getInt(ore[1] + "level"), steve.getLevel());
			assertEquals(Collections.singletonList("CONSOLE: eco give Steve " + config.getInt(ore[1] + "money")), server.dispatched);
		}
		// The first break of each stat only sets it up.
		assertEquals(5, config.getInt("Stevetotal"));
		assertEquals(1, config.getInt("Stevecoal"));
		assertEquals(0, config.getInt("Steveemerald"));
		assertTrue(config.contains("Stevegold") && config.contains("Steveiron"));
	}

	/**
	 * Any placement is cancelled while waiting. Once STARTED, dirt may be placed, but gold and
	 * iron ore may not.
	 */
	@Test
	public void placingWaitsForTheStartThenKeepsGoldAndIronOreOut() {
		CraftPlayer steve = arenaPlayer("Steve");
		Block block = server.getWorld("mw").getBlockAt(0, 50, 0);
		block.setType(Material.DIRT);
		assertTrue(cancelled(new BlockPlaceEvent(block, steve)));
		arena().setState(GameState.STARTED);
		assertFalse(cancelled(new BlockPlaceEvent(block, steve)));
		block.setType(Material.GOLD_ORE);
		assertTrue(cancelled(new BlockPlaceEvent(block, steve)));
		block.setType(Material.IRON_ORE);
		assertTrue(cancelled(new BlockPlaceEvent(block, steve)));
	}

	/**
	 * A drop is cancelled in both states, with a "not started" message only before the start.
	 * Pickups are allowed once STARTED.
	 */
	@Test
	public void dropsStayCancelledAndPickupsWaitForTheStart() {
		CraftPlayer steve = arenaPlayer("Steve");
		assertTrue(cancelled(new PlayerDropItemEvent(steve)));
		assertTrue(told(steve, "The game has not started!"));
		assertTrue(cancelled(new PlayerPickupItemEvent(steve)));
		arena().setState(GameState.STARTED);
		steve.messages.clear();
		assertTrue(cancelled(new PlayerDropItemEvent(steve)));
		assertTrue(steve.messages.isEmpty());
		assertFalse(cancelled(new PlayerPickupItemEvent(steve)));
	}

	/**
	 * Calls the handlers directly for Bob, who is in no arena, in "world". Nothing is cancelled,
	 * and the chat recipients keep every online player, here only Bob.
	 */
	@Test
	public void theArenaRulesPassOverPlayersOutsideAnArena() {
		CraftPlayer bob = server.addPlayer("Bob");
		Block block = server.getWorld("world").getBlockAt(0, 50, 0);
		PreventionListener rules = new PreventionListener();
		BlockBreakEvent breaking = new BlockBreakEvent(block, bob);
		rules.onBlockBreak(breaking);
		BlockPlaceEvent placing = new BlockPlaceEvent(block, bob);
		rules.onBlockPlace(placing);
		PlayerDropItemEvent dropping = new PlayerDropItemEvent(bob);
		rules.onItemDrop(dropping);
		PlayerPickupItemEvent picking = new PlayerPickupItemEvent(bob);
		rules.onItemPickup(picking);
		EntityDamageEvent falling = new EntityDamageEvent(bob, DamageCause.FALL);
		rules.onFallDamage(falling);
		AsyncPlayerChatEvent chatting = new AsyncPlayerChatEvent(bob, "hello", new HashSet<Player>(server.getOnlinePlayers()));
		rules.onPlayerChat(chatting);
		for (Cancellable event : Arrays.<Cancellable>asList(breaking, placing, dropping, picking, falling, chatting)) {
			assertFalse(event.isCancelled());
		}
		assertEquals(Collections.singleton(bob), chatting.getRecipients());
	}

	/**
	 * A non-op's click on the sign does nothing. An op's click runs "mw join" as that player,
	 * sends the join prompt, and rewrites the sign's first two lines.
	 */
	@Test
	public void aJoinSignRunsTheJoinPromptAndIsRewritten() {
		Block block = server.getWorld("world").getBlockAt(5, 64, 5);
		block.setType(Material.WALL_SIGN);
		Sign sign = (Sign) block.getState();
		sign.setLine(0, "[mw]");
		sign.setLine(1, "Join");
		sign.update();
		CraftPlayer steve = server.addPlayer("Steve");
		server.callEvent(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_BLOCK, block));
		assertTrue(steve.messages.isEmpty());
		steve.setOp(true);
		server.callEvent(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_BLOCK, block));
		assertEquals(Collections.singletonList("Steve: mw join"), server.dispatched.subList(0, 1));
		assertTrue(told(steve, "Are you sure you want to join Mining World?"));
		Sign rewritten = (Sign) block.getState();
		assertEquals(ChatColor.GRAY + "[" + ChatColor.GREEN + "MiningWorld" + ChatColor.GRAY + "]", rewritten.getLine(0));
		assertEquals(ChatColor.GREEN + "JOIN", rewritten.getLine(1));
	}

	/**
	 * "/spawn" and "/mw leave now" are both blocked, each with the refusal message, so extra
	 * arguments are not allowed. "/MW Book" passes, so the command is matched without regard to
	 * case.
	 */
	@Test
	public void anArenaPlayerMayTypeOnlyTheListedCommandsWhole() {
		CraftPlayer steve = arenaPlayer("Steve");
		server.dispatched.clear();
		steve.chat("/spawn");
		steve.chat("/mw leave now");
		assertTrue(server.dispatched.isEmpty());
		assertEquals(2, Collections.frequency(steve.messages, ChatColor.RED + "You can't do that while in a arena!"));
		steve.chat("/MW Book");
		assertEquals(Collections.singletonList("Steve: MW Book"), server.dispatched);
	}

	/**
	 * A hit with arena player Steve as the first entity is cancelled while waiting and during the
	 * countdown, and allowed once started. The reverse hit is not cancelled. Falls harm Steve in
	 * neither state.
	 */
	@Test
	public void hitsWaitForTheStartAndFallsDoNoHarm() {
		CraftPlayer steve = arenaPlayer("Steve");
		CraftPlayer bob = server.addPlayer("Bob");
		assertTrue(cancelled(new EntityDamageByEntityEvent(steve, bob, DamageCause.ENTITY_ATTACK)));
		assertFalse(cancelled(new EntityDamageByEntityEvent(bob, steve, DamageCause.ENTITY_ATTACK)));
		assertTrue(cancelled(new EntityDamageEvent(steve, DamageCause.FALL)));
		arenaPlayer("Alex");
		assertTrue(cancelled(new EntityDamageByEntityEvent(steve, bob, DamageCause.ENTITY_ATTACK)));
		server.tick(31 * 20);
		assertFalse(cancelled(new EntityDamageByEntityEvent(steve, bob, DamageCause.ENTITY_ATTACK)));
	}

	/**
	 * The chat line is rebuilt as "[M] name: text" and sent only to the arena's players, so Bob,
	 * outside the arena, receives nothing.
	 */
	@Test
	public void arenaChatReachesTheArenaOnly() {
		CraftPlayer[] players = startedGame();
		CraftPlayer bob = server.addPlayer("Bob");
		players[0].chat("hello");
		String line = ChatColor.BLUE + "[M] " + ChatColor.GOLD + "Steve: " + ChatColor.BLUE + "hello";
		assertEquals(Collections.singletonList(line), players[0].messages);
		assertEquals(Collections.singletonList(line), players[1].messages);
		assertTrue(bob.messages.isEmpty());
	}
}
