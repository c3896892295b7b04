/*
 * Enforces arena rules and runs a level-paid shop for players that Manager maps, by UUID, to an
 * Arena. Breaking blocks while the arena is STARTED pays experience and money from config keys and
 * raises per-player counters stored in the plugin config. Outside STARTED, block and item actions
 * by non-creative players are cancelled. Several InventoryClickEvent handlers see the same click,
 * each acting only on its own icon in a menu matched by title against CommandArena.shop or
 * CommandArena.pick. Commands, chat, fall damage and entity damage are also filtered for arena
 * members.
 */
package us.syvivio.minigame.listeners;

import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import us.syvivio.minigame.Manager;
import us.syvivio.minigame.MinigameTutorial;
import us.syvivio.minigame.arena.Arena;
import us.syvivio.minigame.arena.GameState;
import us.syvivio.minigame.commands.CommandArena;

/**
 * Stateless apart from the two fields below, which each handler overwrites before use, so the
 * handlers do not depend on being called in any order.
 */
public class PreventionListener implements Listener{
	
	
    /**
     * Rebuilt with the same text at the start of the block, drop and pickup handlers; only the
     * drop handler's message reads it.
     */
    private String prefix;
    /**
     * Read again at each block break, so that it is the object a /mw reload made. The handler
     * reads and writes stat counters and reward values through it.
     */
    FileConfiguration config = MinigameTutorial.getInstance().getConfig();
	
	/**
	 * Decides whether the break stands and, while the arena is STARTED, rewards it. Each ore
	 * branch is its own if, but a block has one type, so at most one branch runs on top of the
	 * total counter.
	 */
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event){
		Player p = event.getPlayer();
		Block b = event.getBlock();
		// Assigned on every event, so its value never depends on which handler ran first.
		this.prefix = (ChatColor.GRAY + "[" + ChatColor.GREEN + "MiningWorld " + ChatColor.GRAY + "] " + ChatColor.RESET);
		Arena arena = Manager.getInstance().getArena(p.getUniqueId());
		// Players outside an arena are left alone.
		if (arena == null) {
			return;
		}
		// Fetched again here rather than trusting the field, so a reloaded configuration is used.
		config = MinigameTutorial.getInstance().getConfig();

		// Creative players are never cancelled here, so they can edit the arena in any state.
		if (p.getGameMode() != GameMode.CREATIVE){
			if(arena.getState() != GameState.STARTED){
				event.setCancelled(true);	
			}
		}


		// Setting cancelled to false also clears a cancellation made by any handler that ran
		// earlier for this event, so breaks always go through while the game runs.
		if (arena.getState() == GameState.STARTED){
			event.setCancelled(false);
			// Stat keys are the player name followed by a suffix, for example "p1total". When the
			// key is present, getInt reads it and set stores one more, so 4 becomes 5. saveConfig
			// then writes the file on every counted break.
			if(config.contains(event.getPlayer().getName() + "total")){
				config.set(event.getPlayer().getName() + "total", config.getInt(event.getPlayer().getName() + "total" ) + 1);
				MinigameTutorial.getInstance().saveConfig();
				
			}else{
				// addDefault only registers a default of 0 and does not set a value; the message
				// marks this first break for the name.
				config.addDefault(event.getPlayer().getName() + "total", 0);
				event.getPlayer().sendMessage(ChatColor.GREEN + "Look's like your first time playing! Setting up your Stats Database!");
				MinigameTutorial.getInstance().saveConfig();
			}
		}
		// giveExp adds experience points and giveExpLevels adds whole levels; getInt gives 0 for a
		// missing key, so an unset reward adds nothing.
		if (arena.getState() == GameState.STARTED && b.getType() == Material.DIAMOND_ORE){
			p.giveExp(config.getInt("diamondxp"));
			p.giveExpLevels(config.getInt("diamondlevel"));
			
			// Money goes through a console command, so an "eco" command must exist on the server.
			// With diamondmoney at 50 and a player named p1, the console runs "eco give p1 50".
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "eco give " + p.getName() + " " + config.getInt("diamondmoney"));
			
			event.setCancelled(false);
			
			if(config.contains(event.getPlayer().getName() + "diamonds")){
				config.set(event.getPlayer().getName() + "diamonds", config.getInt(event.getPlayer().getName() + "diamonds") + 1);
				MinigameTutorial.getInstance().saveConfig();
			}else{
				config.addDefault(event.getPlayer().getName() + "diamonds", 0);
				event.getPlayer().sendMessage(ChatColor.GREEN + "Updating Stats...");
				MinigameTutorial.getInstance().saveConfig();
			}
			
		}
		
		// Emerald rewards read the keys spelled exactly as here; config entries must use the same
		// spelling to take effect.
		if (arena.getState() == GameState.STARTED && b.getType() == Material.EMERALD_ORE){
			p.giveExpLevels(config.getInt("emerladlevel"));
			p.giveExp(config.getInt("emerladxp"));
			
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "eco give " + p.getName() + " " + config.getInt("emerladmoney"));
	
			event.setCancelled(false);
			if(config.contains(event.getPlayer().getName() + "emerald")){
				config.set(event.getPlayer().getName() + "emerald", config.getInt(event.getPlayer().getName() + "emerald") + 1);
				MinigameTutorial.getInstance().saveConfig();
				
			}else{
				config.addDefault(event.getPlayer().getName() + "emerald", 0);
				event.getPlayer().sendMessage(ChatColor.GREEN + "Updating Emerald Stats...");
				MinigameTutorial.getInstance().saveConfig();
			}
		}
		
		// Coal ore uses the coal reward keys and raises the name+"coal" counter.
		if (arena.getState() == GameState.STARTED && b.getType() == Material.COAL_ORE){
			p.giveExpLevels(config.getInt("coallevel"));
			p.giveExp(config.getInt("coalxp"));
			
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "eco give " + p.getName() + " " + config.getInt("coalmoney"));
				event.setCancelled(false);
				if(config.contains(event.getPlayer().getName() + "coal")){
					config.set(event.getPlayer().getName() + "coal", config.getInt(event.getPlayer().getName() + "coal") + 1);
					MinigameTutorial.getInstance().saveConfig();
					
				}else{
					config.addDefault(event.getPlayer().getName() + "coal", 0);
					event.getPlayer().sendMessage(ChatColor.GREEN + "Updating Emerald Stats...");
					MinigameTutorial.getInstance().saveConfig();
				}
		}
		// Stone pays the coal rewards and raises the same name+"coal" counter as coal ore.
		if (arena.getState() == GameState.STARTED && b.getType() == Material.STONE){
			p.giveExpLevels(config.getInt("coallevel"));
			p.giveExp(config.getInt("coalxp"));
			
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "eco give " + p.getName() + " " + config.getInt("coalmoney"));
	
				event.setCancelled(false);
				if(config.contains(event.getPlayer().getName() + "coal")){
					config.set(event.getPlayer().getName() + "coal", config.getInt(event.getPlayer().getName() + "coal") + 1);
					MinigameTutorial.getInstance().saveConfig();
					
				}else{
					config.addDefault(event.getPlayer().getName() + "coal", 0);
					event.getPlayer().sendMessage(ChatColor.GREEN + "Updating Emerald Stats...");
					MinigameTutorial.getInstance().saveConfig();
				}
		}
		
		// Gold ore reads the gold reward keys and counts under the name+"gold" key.
		if (arena.getState() == GameState.STARTED && b.getType() == Material.GOLD_ORE){
			p.giveExpLevels(config.getInt("goldlevel"));
			p.giveExp(config.getInt("goldxp"));
			
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "eco give " + p.getName() + " " + config.getInt("goldmoney"));
				event.setCancelled(false);
				if(config.contains(event.getPlayer().getName() + "gold")){
					config.set(event.getPlayer().getName() + "gold", config.getInt(event.getPlayer().getName() + "gold") + 1);
					MinigameTutorial.getInstance().saveConfig();
					
				}else{
					config.addDefault(event.getPlayer().getName() + "gold", 0);
					event.getPlayer().sendMessage(ChatColor.GREEN + "Updating Emerald Stats...");
					MinigameTutorial.getInstance().saveConfig();
				}
		}
		// Iron ore reads the iron reward keys and counts under the name+"iron" key.
		if (arena.getState() == GameState.STARTED && b.getType() == Material.IRON_ORE){
			p.giveExpLevels(config.getInt("ironlevel"));
			p.giveExp(config.getInt("ironxp"));
			
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "eco give " + p.getName() + " " + config.getInt("ironmoney"));
	
				event.setCancelled(false);
				if(config.contains(event.getPlayer().getName() + "iron")){
					config.set(event.getPlayer().getName() + "iron", config.getInt(event.getPlayer().getName() + "iron") + 1);
					MinigameTutorial.getInstance().saveConfig();
					
				}else{
					config.addDefault(event.getPlayer().getName() + "iron", 0);
					event.getPlayer().sendMessage(ChatColor.GREEN + "Updating Emerald Stats...");
					MinigameTutorial.getInstance().saveConfig();
				}
		}
	}
	
	/**
	 * The checks run top to bottom, and each later setCancelled overrides the earlier ones. In a
	 * STARTED arena, placing gold or iron ore ends up cancelled, while other blocks, including
	 * diamond, emerald and coal ore, are allowed.
	 */
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event){
		Player p = event.getPlayer();
		Block b = event.getBlock();
		this.prefix = (ChatColor.GRAY + "[" + ChatColor.GREEN + "MiningWorld " + ChatColor.GRAY + "] " + ChatColor.RESET);
		Arena arena = Manager.getInstance().getArena(p.getUniqueId());
		if (arena == null) {
			return;
		}
		
		// Before the game starts, only creative players may place blocks.
		if (p.getGameMode() != GameMode.CREATIVE && arena.getState() != GameState.STARTED){
			event.setCancelled(true);
		}
		// Uncancels any placement while running, including one that another handler cancelled
		// earlier.
		if (arena.getState() == GameState.STARTED){
			event.setCancelled(false);

		}
		if (arena.getState() == GameState.STARTED && b.getType() == Material.DIAMOND_ORE){
			event.setCancelled(false);

		}
		if (arena.getState() == GameState.STARTED && b.getType() == Material.EMERALD_ORE){
			event.setCancelled(false);

		}
		if (arena.getState() == GameState.STARTED && b.getType() == Material.COAL_ORE){
			event.setCancelled(false);

		}
		// Comes after the general uncancel, so gold ore placement stays blocked during the game.
		if (arena.getState() == GameState.STARTED && b.getType() == Material.GOLD_ORE){
			event.setCancelled(true);

		}
		if (arena.getState() == GameState.STARTED && b.getType() == Material.IRON_ORE){
			event.setCancelled(true);

		}
	}
	
	@EventHandler
	public void onItemDrop(PlayerDropItemEvent event){
		Player p = event.getPlayer();
		this.prefix = (ChatColor.GRAY + "[" + ChatColor.GREEN + "MiningWorld " + ChatColor.GRAY + "] " + ChatColor.RESET);

		Arena arena = Manager.getInstance().getArena(p.getUniqueId());
		if (arena == null) {
			return;
		}
		// Drops are cancelled for every non-creative arena player. The message is only shown while
		// the game has not started.
		if (p.getGameMode() != GameMode.CREATIVE){
			if(arena.getState() != GameState.STARTED){
			p.sendMessage(ChatColor.RED+this.prefix + ChatColor.RED + "The game has not started!");
			}
			
			event.setCancelled(true);
		}
		// Cancels drops in a running arena for creative players too, so no arena player can drop
		// items once the game starts.
		if(arena.getState() == GameState.STARTED){
			event.setCancelled(true);
		}
		
	}
	
	/**
	 * Same pattern as placing: non-creative players can't pick up items before the start, and
	 * every pickup is allowed once the arena is STARTED.
	 */
	@EventHandler
	public void onItemPickup(PlayerPickupItemEvent event){
		Player p = event.getPlayer();
		this.prefix = (ChatColor.GRAY + "[" + ChatColor.GREEN + "MiningWorld " + ChatColor.GRAY + "] " + ChatColor.RESET);
		Arena arena = Manager.getInstance().getArena(p.getUniqueId());
		if (arena == null) {
			return;
		}
		if (p.getGameMode() != GameMode.CREATIVE && arena.getState() != GameState.STARTED){
			event.setCancelled(true);
		}
		if (arena.getState() == GameState.STARTED){
			event.setCancelled(false);

		}
	}
	
	/**
	 * Turns a sign into a join button for players with the mw.sign permission; other players'
	 * clicks are ignored.
	 */
	@EventHandler
	  public void onSignClick(PlayerInteractEvent e)
	  {
		Action a = e.getAction();
	    // Only RIGHT_CLICK_BLOCK is handled, which also guarantees that getClickedBlock below
	    // returns a block.
	    if (a != Action.RIGHT_CLICK_BLOCK) {
	      return;
	    }
	    Player p = e.getPlayer();
	    if (p.hasPermission("mw.sign"))
	    {
	      Block b = e.getClickedBlock();
	      if ((b.getType() == Material.SIGN_POST) || (b.getType() == Material.WALL_SIGN))
	      {
	        Sign sign = (Sign)b.getState();
	        // Colour codes are stripped and case is ignored, so a sign with "[mw]" and "join" on
	        // its first two lines matches.
	        if ((ChatColor.stripColor(sign.getLine(0)).equalsIgnoreCase("[MW]")) && (ChatColor.stripColor(sign.getLine(1)).equalsIgnoreCase("JOIN")))
	        {
	          // The command runs as the clicking player, so their own permissions for mw join
	          // apply.
	          Bukkit.dispatchCommand(p, "mw join");
	          sign.setLine(0, ChatColor.GRAY + "[" + ChatColor.GREEN + "MiningWorld" + ChatColor.GRAY + "]");
	          sign.setLine(1, ChatColor.GREEN + "JOIN");
	          // The edited lines reach the world only after update is called on the sign state.
	          sign.update();
	        }
	      }
	    }
	  }
	
	/**
	 * The shop menu is recognised only by its title matching that of CommandArena.shop; any
	 * inventory with the same name is treated as the shop.
	 */
	@EventHandler
	  public void onInventoryClick(InventoryClickEvent event)
	  {
	    Player p = (Player)event.getWhoClicked();
	    // An empty slot gives a null item; mapping it to AIR lets the equals checks run without a
	    // null test.
	    Material clicked = event.getCurrentItem() == null ? Material.AIR : event.getCurrentItem().getType();
	    Inventory inventory = event.getInventory();
	    
	    if (inventory.getName().equals(CommandArena.shop.getName()) && clicked.equals(Material.DIAMOND_PICKAXE))
	    {
	    	event.setCancelled(true);
	    	p.sendMessage("The section is wip.");
	    }
	  }
	
	/**
	 * Sells night vision from the shop menu for 2 levels when the potion icon is clicked.
	 */
	@EventHandler
	  public void onInventoryClick2(InventoryClickEvent e)
	  {
	    Player p = (Player)e.getWhoClicked();
	    // Captured before the purchase, so the second if below still sees the old level and
	    // exactly one branch runs. With level 3 the first branch leaves 1, and the check 3 < 2
	    // fails.
	    int level = p.getLevel();
	    
	    
	    
	    
	    int needed = 2;
	    
	    /* Level the player would have after paying the cost */
	    
	    int newlevel = level - needed;
	    Material clicked = e.getCurrentItem() == null ? Material.AIR : e.getCurrentItem().getType();
	    Inventory inventory = e.getInventory();
	    
	    if (inventory.getName().equals(CommandArena.shop.getName()) && clicked.equals(Material.POTION))
	    {
	   	
	    	if (level >= needed){
	    		p.setLevel(newlevel);
		    	// Cancelling the click keeps the potion icon in the menu instead of letting it be
		    	// taken.
		    	e.setCancelled(true);
		      	p.closeInventory();
		        
		    	
		    	// Duration is in ticks, so 50000 is about 2500 seconds at 20 ticks per second;
		    	// amplifier 1 is the second effect level.
		    	p.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 50000, 1));
		        
		        
		        p.sendMessage(ChatColor.GREEN + "You bought Night Vision");
	    	}
        	if(level < needed){
				e.setCancelled(true);
				p.closeInventory();
				p.sendMessage(ChatColor.RED + "You dont have enough levels!");
			}
	    }
	  }
	
	
	
	
	/**
	 * Clicks on the apple icon in the shop are cancelled so it can't be taken, and nothing is
	 * sold.
	 */
	@EventHandler
	  public void onInventoryClick3(InventoryClickEvent e)
	  {
	    Material clicked = e.getCurrentItem() == null ? Material.AIR : e.getCurrentItem().getType();
	    Inventory inventory = e.getInventory();
	    
	    if (inventory.getName().equals(CommandArena.shop.getName()) && clicked.equals(Material.APPLE))
	    {
	   	
	    
        	e.setCancelled(true);
			

	    }
	  }
	
	
	/**
	 * First pickaxe tier, bought by clicking the wooden pickaxe icon in the pick menu for 1 level.
	 */
	@EventHandler
	  public void onInventoryClick4(InventoryClickEvent e)
	  {
	    Player p = (Player)e.getWhoClicked();
	    Inventory inv = p.getInventory();
	    int level = p.getLevel();
	    
	    
	    
	    
	    int needed = 1;
	    
	    /* Level the player would have after paying the cost */
	    
	    int newlevel = level - needed;
	    Material clicked = e.getCurrentItem() == null ? Material.AIR : e.getCurrentItem().getType();
	    Inventory inventory = e.getInventory();
	    
	    // The pick menu is matched by title against CommandArena.pick, in the same way the shop is
	    // matched.
	    if (inventory.getName().equals(CommandArena.pick.getName()) && clicked.equals(Material.WOOD_PICKAXE))
	    {
	   	
	    	if (level >= needed){
	    		ItemStack pickaxe = new ItemStack(Material.IRON_PICKAXE, 1);
	            ItemMeta meta = pickaxe.getItemMeta(); // Enchants and name are applied through the item meta
	            // Passing true as the last argument lets addEnchant ignore the usual level limits
	            // of the enchantment.
	            meta.addEnchant(Enchantment.DIG_SPEED, 1, true);
	            meta.setDisplayName(ChatColor.BLUE + "Miner's Pickaxe " + ChatColor.GRAY + "| " + ChatColor.GREEN + ChatColor.BOLD + "Level 1");
	            meta.addEnchant(Enchantment.DAMAGE_ALL, 1, true);
	          
	            pickaxe.setItemMeta(meta);
	            // Slot 0 is the first hotbar slot; this replaces whatever is there. Unlike the
	            // higher tiers, the rest of the inventory is kept.
	            inv.setItem(0, pickaxe);
	    		p.setLevel(newlevel);
		    	e.setCancelled(true);
		      	p.closeInventory();
		        	
		        
		     	
		        
		        p.sendMessage(ChatColor.GREEN + "You bought Pickaxe Upgrade 1");
	    	}
        	if(level < needed){
				e.setCancelled(true);
				p.closeInventory();
				p.sendMessage(ChatColor.RED + "You dont have enough levels!");
			}
	    }
	  }
	
	
	
	/**
	 * Second tier, bought with the stone pickaxe icon for 4 levels. Efficiency and sharpness rise
	 * to 2.
	 */
	@EventHandler
	  public void onInventoryClick5(InventoryClickEvent e)
	  {
	    Player p = (Player)e.getWhoClicked();
	    int level = p.getLevel();
	    
	    
	    
	    
	    int needed = 4;
	    
	    /* Level the player would have after paying the cost */
	    
	    int newlevel = level - needed;
	    Inventory inv = p.getInventory();
	    Material clicked = e.getCurrentItem() == null ? Material.AIR : e.getCurrentItem().getType();
	    Inventory inventory = e.getInventory();
	    
	    if (inventory.getName().equals(CommandArena.pick.getName()) && clicked.equals(Material.STONE_PICKAXE))
	    {
	   	
	    	if (level >= needed){
	    		// Everything in the player's inventory is removed before the new pickaxe goes into
	    		// slot 0, so the new pickaxe is all the player holds. With level 10 the player
	    		// ends at 6.
	    		p.getInventory().clear();
	    		ItemStack pickaxe = new ItemStack(Material.IRON_PICKAXE, 1);
	            ItemMeta meta = pickaxe.getItemMeta(); // Enchants and name are applied through the item meta
	            meta.addEnchant(Enchantment.DIG_SPEED, 2, true);
	            meta.setDisplayName(ChatColor.BLUE + "Miner's Pickaxe " + ChatColor.GRAY + "| " + ChatColor.GREEN + ChatColor.BOLD + "Level 2");
	            meta.addEnchant(Enchantment.DAMAGE_ALL, 2, true);
	          
	            pickaxe.setItemMeta(meta);
	            inv.setItem(0, pickaxe);
	    		p.setLevel(newlevel);
		    	e.setCancelled(true);
		      	p.closeInventory();
		        	
		        
		        
		        p.sendMessage(ChatColor.GREEN + "You bought Pickaxe Upgrade 2");
	    	}
        	if(level < needed){
				e.setCancelled(true);
				p.closeInventory();
				p.sendMessage(ChatColor.RED + "You dont have enough levels!");
			}
	    }
	  }
	
	
	
	
	/**
	 * Third tier, bought with the gold pickaxe icon for 6 levels. Efficiency and sharpness rise to
	 * 3, and the inventory is cleared first as in tier 2.
	 */
	@EventHandler
	  public void onInventoryClick6(InventoryClickEvent e)
	  {
	    Player p = (Player)e.getWhoClicked();
	    int level = p.getLevel();
	    
	    
	    
	    
	    int needed = 6;
	    
	    /* Level the player would have after paying the cost */
	    
	    int newlevel = level - needed;
	    Material clicked = e.getCurrentItem() == null ? Material.AIR : e.getCurrentItem().getType();
	    Inventory inv = p.getInventory();
	     
	    
	    Inventory inventory = e.getInventory();
	    
	    if (inventory.getName().equals(CommandArena.pick.getName()) && clicked.equals(Material.GOLD_PICKAXE))
	    {
	   	
	    	if (level >= needed){
	    		p.getInventory().clear();
	    		ItemStack pickaxe = new ItemStack(Material.IRON_PICKAXE, 1);
	            ItemMeta meta = pickaxe.getItemMeta(); // Enchants and name are applied through the item meta
	            meta.addEnchant(Enchantment.DIG_SPEED, 3, true);
	            meta.setDisplayName(ChatColor.BLUE + "Miner's Pickaxe " + ChatColor.GRAY + "| " + ChatColor.GREEN + ChatColor.BOLD + "Level 3");
	            meta.addEnchant(Enchantment.DAMAGE_ALL, 3, true);
	          
	            pickaxe.setItemMeta(meta);
	            inv.setItem(0, pickaxe);
	    		p.setLevel(newlevel);
		    	e.setCancelled(true);
		      	p.closeInventory();
		        	
		        
		        
		        p.sendMessage(ChatColor.GREEN + "You bought Pickaxe Upgrade 3");
	    	}
        	if(level < needed){
				e.setCancelled(true);
				p.closeInventory();
				p.sendMessage(ChatColor.RED + "You dont have enough levels!");
			}
	    }
	  }
	
	
	
	
	
	
	/**
	 * Top tier, bought with the iron pickaxe icon for 8 levels. It gives a diamond pickaxe with
	 * efficiency 4 and sharpness 3.
	 */
	@EventHandler
	  public void onInventoryClick7(InventoryClickEvent e)
	  {
	    Player p = (Player)e.getWhoClicked();
	    int level = p.getLevel();
	    
	    
	    
	    
	    int needed = 8;
	    
	    /* Level the player would have after paying the cost */
	    
	    int newlevel = level - needed;
	    Inventory inv = p.getInventory();
	    Material clicked = e.getCurrentItem() == null ? Material.AIR : e.getCurrentItem().getType();
	    Inventory inventory = e.getInventory();
	    
	    // The iron pickaxe icon also triggers onInventoryMove for arena players, so such a click
	    // can get both that handler's refusal message and the purchase result.
	    if (inventory.getName().equals(CommandArena.pick.getName()) && clicked.equals(Material.IRON_PICKAXE))
	    {
	   	
	    	if (level >= needed){
	    		p.getInventory().clear();
	    		ItemStack pickaxe = new ItemStack(Material.DIAMOND_PICKAXE, 1);
	            ItemMeta meta = pickaxe.getItemMeta(); // Enchants and name are applied through the item meta
	            meta.addEnchant(Enchantment.DIG_SPEED, 4, true);
	            meta.setDisplayName(ChatColor.BLUE + "Miner's Pickaxe " + ChatColor.GRAY + "| " + ChatColor.RED + ChatColor.BOLD + "MAX");
	            meta.addEnchant(Enchantment.DAMAGE_ALL, 3, true);
	          
	            pickaxe.setItemMeta(meta);
	            inv.setItem(0, pickaxe);
	    		p.setLevel(newlevel);
		    	e.setCancelled(true);
		      	p.closeInventory();
		        	
		        
		        
		        p.sendMessage(ChatColor.GREEN + "You bought Pickaxe Upgrade MAX");
	    	}
        	if(level < needed){
				e.setCancelled(true);
				p.closeInventory();
				p.sendMessage(ChatColor.RED + "You dont have enough levels!");
			}
	    }
	  }
	
	
	
	
	
	/**
	 * In any inventory, an arena player's click on an iron pickaxe is cancelled. This covers the
	 * iron pickaxes that tiers 1 to 3 hand out.
	 */
	@EventHandler
    public void onInventoryMove(InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked();
        Material clicked = e.getCurrentItem() == null ? Material.AIR : e.getCurrentItem().getType();
        Inventory inv = e.getInventory();
        Arena arena = Manager.getInstance().getArena(p.getUniqueId());

        if (clicked.equals(Material.IRON_PICKAXE)){
        	// The arena lookup comes after the material check, so players outside arenas are never
        	// affected.
        	if(arena != null){
	        	e.setCancelled(true);
	  
	        	p.sendMessage(ChatColor.RED + "You can't do that!");
        	}
        }

    }

	
	
	
        

	
	
	/**
	 * While a player is in an arena, only the listed commands may run; everything else is
	 * cancelled with a message.
	 */
	@EventHandler
	  public void onCommand(PlayerCommandPreprocessEvent e)
	  {
	    Player p = e.getPlayer();
	    
	    Arena arena = Manager.getInstance().getArena(p.getUniqueId());
	    
	   
	    
	    
	    
	    if(arena != null){
	    	
	    	String[] allowedCmds = {"mw leave", "mw shop", "mw pick", "mw start", "mw end", "mw admin", "choosekit", "mw 692274", "mw book"};
	     
			boolean block = true;
			    for (String allowedCmd : allowedCmds) {
			      // The whole message must match "/" plus an entry, ignoring case. "/MW LEAVE"
			      // passes, while "/mw leave x" or "/mw" alone is blocked.
			      if (e.getMessage().equalsIgnoreCase("/" + allowedCmd)) {
			        block = false;
			      }
			    }
			    if (block) {
	    	
		      e.setCancelled(true);
		      p.sendMessage(ChatColor.RED + "You can't do that while in a arena!");
		     
	    }
	    }
	  }
	
	
	
	
	/**
	 * Only the damager's arena decides the result. STARTED allows the hit, while WAITING and
	 * COUNTDOWN cancel it; any other state leaves the event as it came.
	 */
	@EventHandler
	public void onEntityDamageEvent(EntityDamageByEntityEvent e) {
		
		
		String mainworld = "mw";
	    Entity p = e.getDamager();
	    UUID d = e.getEntity().getUniqueId();
	    Entity en = e.getEntity();
	    Arena arena = Manager.getInstance().getArena(p.getUniqueId());
	    Arena arena2 = Manager.getInstance().getArena(d);
	    if(arena != null){
	    
	    
	    	if (arena.getState() == GameState.STARTED){
	    		
	    		e.setCancelled(false);
	    	}
	    	if (arena.getState() == GameState.WAITING ){
	    		
	    		e.setCancelled(true);
	    	}
	
	    	if (arena.getState() == GameState.COUNTDOWN){
	    		
	    		e.setCancelled(true);
	    	}

	    
	    	if(arena2 instanceof Monster && en.getWorld().equals(mainworld)){
	      
	    		e.setCancelled(true);
	    	}
	   
	  }
	 }
	@EventHandler
	public void onFallDamage(EntityDamageEvent event){
		Entity p = event.getEntity();
		Arena arena = Manager.getInstance().getArena(p.getUniqueId());
		// Cancels only fall damage, and only for players whose UUID is also in the arena's player
		// list. Other damage causes pass through unchanged.
		if (event.getCause() == EntityDamageEvent.DamageCause.FALL && p instanceof Player && arena != null && arena.getPlayers().contains(p.getUniqueId())) {
	      event.setCancelled(true);
		}
	   
	  }
	  
	/**
	 * Arena members' chat is cancelled from normal delivery and resent through the arena's own
	 * broadcast with a blue "[M]" tag and the player's name in gold.
	 */
	@EventHandler
	public void PlayerChatEvent(AsyncPlayerChatEvent e){
		Player p = e.getPlayer();
		String msg = e.getMessage();
	    Arena arena = Manager.getInstance().getArena(p.getUniqueId());

		if(arena != null){
		
			e.setCancelled(true);
		
			arena.broadcastChat(ChatColor.BLUE + "[M] " + ChatColor.GOLD + p.getName() + ": " + ChatColor.BLUE + msg);
		}
	}
	/**
	 * Also cancels arena members' chat and empties its recipient set. With the handler above,
	 * their messages reach others only through broadcastChat.
	 */
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e){
		Player p = e.getPlayer();
			
		Arena arena = Manager.getInstance().getArena(p.getUniqueId());

		if(arena != null && arena.getPlayers().contains(p.getUniqueId())){
			
		e.setCancelled(true);
			
		e.getRecipients().remove(p);
			
		// Removes every online player from the recipient set, so nobody is left for normal
		// delivery whatever other handlers added.
		for (Player pl : Bukkit.getOnlinePlayers()){	
			
		e.getRecipients().remove(pl);
			
		}	
			
		}
			
	}

}
