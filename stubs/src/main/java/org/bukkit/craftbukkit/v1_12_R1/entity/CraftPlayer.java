// Stand-in for the CraftBukkit server internals.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;
import net.minecraft.server.v1_12_R1.EntityPlayer;
import net.minecraft.server.v1_12_R1.IChatBaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventory;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * An online player. Host members: the messages it received, setKiller, and the pages of the last
 * book its client opened.
 */
public class CraftPlayer implements Player {
    /** Every message received, in order; a component message as its JSON text. */
    public final List<String> messages = new ArrayList<>();
    /** The pages of the last book opened, as the client was sent them. */
    public List<IChatBaseComponent> bookPages;
    private final String name;
    private final UUID uniqueId = UUID.randomUUID();
    private final CraftInventory inventory = new CraftInventory(36, "container.inventory");
    private final EntityPlayer handle = new EntityPlayer(this);
    private final List<PotionEffect> effects = new ArrayList<>();
    private InventoryView view;
    /**
     * Null until the first teleport, so getWorld throws and getLocation gives null before it; a
     * real player always has a location.
     */
    private Location location;
    private GameMode mode = GameMode.SURVIVAL;
    private boolean op;
    private int totalExperience;
    private int level;
    private Player killer;

    public CraftPlayer(String name) {
        this.name = name;
        closeInventory();
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }

    public Player getKiller() {
        return killer;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Always succeeds and fires no event; CraftBukkit calls PlayerTeleportEvent, whose
     * cancellation makes teleport return false.
     */
    public boolean teleport(Location location) {
        this.location = location;
        return true;
    }

    public void sendMessage(String message) {
        messages.add(message);
    }

    public void sendMessage(String[] messages) {
        for (String message : messages) {
            sendMessage(message);
        }
    }

    /** No permission plugin here: operators have every permission, others none. */
    public boolean hasPermission(String name) {
        return op;
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean value) {
        op = value;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public InventoryView openInventory(Inventory top) {
        view = new InventoryView() {
            @Override
            public Inventory getTopInventory() {
                return top;
            }
        };
        return view;
    }

    public InventoryView getOpenInventory() {
        return view;
    }

    public void closeInventory() {
        // Leaves the player's own inventory as the top of the open view; on CraftBukkit a player
        // with nothing open has the crafting grid on top.
        openInventory(inventory);
    }

    public GameMode getGameMode() {
        return mode;
    }

    public void setGameMode(GameMode mode) {
        this.mode = mode;
    }

    public boolean performCommand(String command) {
        return Bukkit.dispatchCommand(this, command);
    }

    /** A line starting with "/" is a command, anything else goes to the recipients as "<name> text". */
    public void chat(String msg) {
        if (msg.startsWith("/")) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(this, msg);
            Bukkit.getPluginManager().callEvent(event);
            if (!event.isCancelled()) {
                performCommand(msg.substring(1));
            }
            return;
        }
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(this, msg, new HashSet<Player>(Bukkit.getOnlinePlayers()));
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            for (Player recipient : event.getRecipients()) {
                recipient.sendMessage("<" + getDisplayName() + "> " + event.getMessage());
            }
        }
    }

    public void setTotalExperience(int exp) {
        totalExperience = exp;
    }

    public int getTotalExperience() {
        return totalExperience;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Only adds to the total; CraftBukkit's giveExp also fills the level bar and raises the level.
     */
    public void giveExp(int amount) {
        totalExperience += amount;
    }

    public void giveExpLevels(int amount) {
        level += amount;
    }

    public boolean addPotionEffect(PotionEffect effect) {
        removePotionEffect(effect.getType());
        return effects.add(effect);
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects);
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.removeIf(effect -> effect.getType() == type);
    }

    public Player.Spigot spigot() {
        return new Player.Spigot() {
            @Override
            public void sendMessage(BaseComponent... components) {
                messages.add(ComponentSerializer.toString(components));
            }
        };
    }
}
