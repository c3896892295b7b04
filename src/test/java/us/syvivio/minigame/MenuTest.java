/*
 * Plays a started two-player game through the /mw shop and /mw pick menus, checking that each
 * purchase is refused below its level cost, otherwise takes exactly that cost, closes the menu and
 * gives the effect or pickaxe. click sends an InventoryClickEvent through the server's registered
 * handlers and returns whether any of them cancelled it. menuOpen counts any top inventory not
 * named "container.inventory" as an open menu.
 */
package us.syvivio.minigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.Test;

import us.syvivio.minigame.listeners.PreventionListener;

public class MenuTest extends PluginTest {

	private boolean click(CraftPlayer player, int slot) {
		InventoryClickEvent event = new InventoryClickEvent(player, slot);
		server.callEvent(event);
		return event.isCancelled();
	}

	private static boolean menuOpen(CraftPlayer player) {
		return !player.getOpenInventory().getTopInventory().getName().equals("container.inventory");
	}

	@Test
	public void theShopSellsNightVisionForTwoLevels() throws Exception {
		CraftPlayer steve = startedGame()[0];
		// Saturation is removed so the later empty-effects check sees only what the shop gives.
		steve.removePotionEffect(PotionEffectType.SATURATION);
		steve.setLevel(1);
		steve.chat("/mw shop");
		assertTrue(click(steve, 12));
		assertTrue(told(steve, ChatColor.RED + "You dont have enough levels!"));
		assertTrue(steve.getActivePotionEffects().isEmpty());
		steve.setLevel(5);
		steve.chat("/mw shop");
		assertTrue(click(steve, 0));
		assertTrue(menuOpen(steve));
		assertTrue(click(steve, 12));
		// Five levels less the cost of two leaves three.
		assertEquals(3, steve.getLevel());
		assertFalse(menuOpen(steve));
		assertEquals(PotionEffectType.NIGHT_VISION, steve.getActivePotionEffects().iterator().next().getType());
		steve.chat("/mw shop");
		assertTrue(click(steve, 10));
		assertTrue(told(steve, "The section is wip."));
		// An empty slot holds no item: every click handler passes over it.
		InventoryClickEvent empty = new InventoryClickEvent(steve, 1);
		PreventionListener rules = new PreventionListener();
		for (Method handler : PreventionListener.class.getMethods()) {
			// Only public methods whose single parameter is InventoryClickEvent are called,
			// directly, whether annotated or not.
			if (Arrays.asList(handler.getParameterTypes()).equals(Collections.singletonList(InventoryClickEvent.class))) {
				handler.invoke(rules, empty);
			}
		}
		assertFalse(empty.isCancelled());
	}

	@Test
	public void eachPickaxeUpgradeCostsItsLevels() {
		CraftPlayer steve = startedGame()[0];
		int[] slots = {10, 12, 14, 16};
		int[] costs = {1, 4, 6, 8};
		Material[] pickaxes = {Material.IRON_PICKAXE, Material.IRON_PICKAXE, Material.IRON_PICKAXE, Material.DIAMOND_PICKAXE};
		// Expected efficiency (DIG_SPEED) and sharpness (DAMAGE_ALL) levels per tier; all four
		// arrays are indexed by tier.
		int[][] enchants = {{1, 1}, {2, 2}, {3, 3}, {4, 3}};
		for (int tier = 0; tier < 4; tier++) {
			steve.getInventory().setItem(5, new ItemStack(Material.DIRT));
			// One level short of the tier's cost, so the click must be refused.
			steve.setLevel(costs[tier] - 1);
			steve.messages.clear();
			steve.chat("/mw pick");
			assertTrue(click(steve, slots[tier]));
			assertTrue(told(steve, ChatColor.RED + "You dont have enough levels!"));
			// Two above the cost, so a purchase leaves exactly two; for tier 1 that is 6 - 4 = 2.
			steve.setLevel(costs[tier] + 2);
			steve.chat("/mw pick");
			assertTrue(click(steve, slots[tier]));
			assertEquals(2, steve.getLevel());
			assertFalse(menuOpen(steve));
			ItemStack pickaxe = steve.getInventory().getItem(0);
			assertEquals(pickaxes[tier], pickaxe.getType());
			Map<Enchantment, Integer> enchantments = pickaxe.getItemMeta().getEnchants();
			assertEquals(enchants[tier][0], (int) enchantments.get(Enchantment.DIG_SPEED));
			assertEquals(enchants[tier][1], (int) enchantments.get(Enchantment.DAMAGE_ALL));
			// The dirt put in slot 5 must survive only the first tier's purchase.
			assertEquals(tier == 0, steve.getInventory().getItem(5) != null);
		}
		assertNull(steve.getInventory().getItem(1));
	}
}
