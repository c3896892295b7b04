// Stand-in for the CraftBukkit server internals.
package org.bukkit.craftbukkit.v1_12_R1;

import java.io.File;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventory;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

/**
 * The server, its plugin manager and its scheduler in one, with the host members that let a test
 * or the example play the server's and the players' part: addWorld, loadPlugin, addPlayer,
 * removePlayer, tick and the dispatched command lines.
 */
public class CraftServer implements Server, PluginManager, BukkitScheduler {
    /** Every dispatched command line, as "sender: line". */
    public final List<String> dispatched = new ArrayList<>();
    private final File folder;
    private final List<World> worlds = new ArrayList<>();
    private final List<Player> players = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Plugin> plugins = new HashMap<>();
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private File loadingFolder;
    private int currentTick;
    private int lastTaskId;
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        public void sendMessage(String message) {
            System.out.println(message);
        }

        public void sendMessage(String[] messages) {
            for (String message : messages) {
                sendMessage(message);
            }
        }

        public String getName() {
            return "CONSOLE";
        }

        public boolean hasPermission(String name) {
            return true;
        }

        public boolean isOp() {
            return true;
        }
    };

    /** A fresh server in that folder, which becomes Bukkit's server. */
    public CraftServer(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
    }

    public World addWorld(String name) {
        World world = new CraftWorld(name);
        worlds.add(world);
        return world;
    }

    /** Reads plugin.yml from the class path, declares its commands, creates its main class and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin() throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        loadingFolder = new File(folder, "plugins/" + description.get("name"));
        for (Map.Entry<String, Map<String, Object>> command : ((Map<String, Map<String, Object>>) description.get("commands")).entrySet()) {
            commands.put(command.getKey(), new PluginCommand(command.getKey(), (String) command.getValue().get("usage")));
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugins.put(plugin.getName(), plugin);
        // Only onEnable runs; Bukkit calls onLoad before enabling.
        plugin.onEnable();
        return plugin;
    }

    public File getLoadingFolder() {
        return loadingFolder;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public CraftPlayer addPlayer(String name) {
        CraftPlayer player = new CraftPlayer(name);
        players.add(player);
        callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void removePlayer(Player player) {
        callEvent(new PlayerQuitEvent(player));
        players.remove(player);
    }

    /** Runs the tasks that fall due, 20 ticks a second: the delay first, then every period. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (!task.cancelled && task.next <= currentTick) {
                    task.next = currentTick + task.period;
                    try {
                        task.runnable.run();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
            tasks.removeIf(task -> task.cancelled);
        }
    }

    public PluginManager getPluginManager() {
        return this;
    }

    public BukkitScheduler getScheduler() {
        return this;
    }

    /**
     * Exact, case-sensitive match; CraftBukkit looks worlds up by lower-cased name.
     */
    public World getWorld(String name) {
        for (World world : worlds) {
            if (world.getName().equals(name)) {
                return world;
            }
        }
        return null;
    }

    public List<World> getWorlds() {
        return new ArrayList<>(worlds);
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(players);
    }

    public Player getPlayer(UUID id) {
        for (Player player : players) {
            if (player.getUniqueId().equals(id)) {
                return player;
            }
        }
        return null;
    }

    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // The owner is not passed on; Bukkit's inventory reports it as its holder.
        return new CraftInventory(size, title);
    }

    /** The first word names the command; when its executor returns false the sender gets the usage. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        dispatched.add(sender.getName() + ": " + commandLine);
        String[] words = commandLine.split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command");
            return false;
        }
        // Command permissions are not tested and executor exceptions propagate as they are; Bukkit
        // tests them and wraps exceptions in CommandException.
        if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(command.getUsage().replace("<command>", words[0]));
        }
        return true;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            // Only public methods are seen; Bukkit also registers the listener class's own
            // non-public handlers.
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new AbstractMap.SimpleEntry<>(listener, method));
            }
        }
    }

    public void unregisterAll(Listener listener) {
        handlers.removeIf(handler -> handler.getKey() == listener);
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    /** Each handler of the event's type runs in the order registered; one that throws is logged. */
    public void callEvent(Event event) {
        // Priority and ignoreCancelled are ignored; Bukkit runs handlers by priority and skips
        // cancelled events for ignoreCancelled ones.
        for (Map.Entry<Listener, Method> handler : new ArrayList<>(handlers)) {
            if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.getValue().invoke(handler.getKey(), event);
                } catch (ReflectiveOperationException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task(++lastTaskId, plugin, runnable, period);
        task.next = currentTick + delay;
        tasks.add(task);
        return task;
    }

    public void cancelTask(int taskId) {
        for (Task task : tasks) {
            if (task.id == taskId) {
                task.cancelled = true;
            }
        }
    }

    public void cancelTasks(Plugin plugin) {
        for (Task task : tasks) {
            if (task.owner == plugin) {
                task.cancelled = true;
            }
        }
    }

    private static final class Task implements BukkitTask {
        private final int id;
        private final Plugin owner;
        private final Runnable runnable;
        private final long period;
        private long next;
        private boolean cancelled;

        private Task(int id, Plugin owner, Runnable runnable, long period) {
            this.id = id;
            this.owner = owner;
            this.runnable = runnable;
            this.period = period;
        }

        public int getTaskId() {
            return id;
        }
    }
}
