/*
 * Base class for per-player kits. Each kit holds its owner's UUID, its KitType and the items it
 * grants, and registers itself as an event listener when it is built. Game calls onStart once when
 * a match begins and update once per second after that.
 */
package us.syvivio.minigame.kits;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;

import us.syvivio.minigame.MinigameTutorial;

public abstract class Kit implements Listener {
    protected final UUID uuid;
    protected final KitType type;
    protected final ItemStack[] items;


    /**
     * Returns null for any type without a case here; only BARBARIAN has one.
     */
    public static Kit getKit(UUID uuid, KitType type) {
        switch(type) {
            case BARBARIAN:
                return new Barbarian(uuid);
        }
        return null;
    }


    public Kit(UUID uuid, KitType type, ItemStack... items) {
        this.uuid = uuid;
        this.type = type;
        this.items = items;
        Bukkit.getPluginManager().registerEvents(this, MinigameTutorial.getInstance());
    }

    /**
     * Undoes the listener registration done in the constructor; until this is called, Bukkit keeps
     * the kit registered as a listener.
     */
    public void remove(){
        HandlerList.unregisterAll(this);
    }

    public abstract void onStart(Player player);

    public abstract void update(Player player, int time);

    public UUID getUUID() {
        return uuid;
    }

    public KitType getType() {
        return type;
    }

    public ItemStack[] getItems() {
        return items;
    }
}
