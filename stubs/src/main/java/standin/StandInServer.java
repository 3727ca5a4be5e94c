// Stand-in for a Minecraft server: it loads one plugin, runs the console lines of shared/DESIGN.md and prints what players are shown.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {

    /** The running server, which the Bukkit class serves. */
    public static StandInServer current;

    /** Every line printed, in order. */
    public final List<String> out = new ArrayList<>();
    public final Map<String, Player> players = new LinkedHashMap<>();
    public final PluginManager pluginManager = new PluginManager();
    public final BukkitScheduler scheduler = new BukkitScheduler();
    public final ConsoleCommandSender console = new ConsoleCommandSender();
    public final World world = new World();
    public final Map<String, PluginCommand> commands = new HashMap<>();
    public final PluginDescriptionFile description;
    public final File dataFolder;
    private final Map<?, ?> permissions;
    private final JavaPlugin plugin;

    /** Loads the plugin jar or classes folder in a class loader of its own, as a server does, and enables it. */
    @SuppressWarnings("unchecked")
    public StandInServer(File source) throws Exception {
        current = this;
        ClassLoader loader = new URLClassLoader(new URL[] {source.toURI().toURL()}, StandInServer.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    try {
                        return loaded != null ? loaded : findClass(name);
                    } catch (ClassNotFoundException e) {
                        return super.loadClass(name, resolve);
                    }
                }
            }
        };
        Map<String, Object> yaml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        description = new PluginDescriptionFile(yaml);
        dataFolder = new File(source.getAbsoluteFile().getParentFile(), description.getName());
        ((Map<String, Map<String, String>>) yaml.getOrDefault("commands", Map.of())).forEach((name, command) ->
                commands.put(name, new PluginCommand(command.get("usage"), command.get("permission"))));
        permissions = (Map<?, ?>) yaml.getOrDefault("permissions", Map.of());
        plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                server.run(line);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        server.stop();
    }

    public static void print(String line) {
        System.out.println(line);
        current.out.add(line);
    }

    /** A logger that prints its messages to the console with the given name before them. */
    public static Logger logger(String name) {
        Logger logger = Logger.getLogger(name);
        if (logger.getHandlers().length == 0) {
            logger.setUseParentHandlers(false);
            logger.addHandler(new Handler() {
                @Override
                public void publish(LogRecord record) {
                    print("[" + name + "] " + record.getMessage());
                }

                @Override
                public void flush() {
                }

                @Override
                public void close() {
                }
            });
        }
        return logger;
    }

    public Player player(String name) {
        return players.get(name);
    }

    /** Runs one console line. */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        String[] rest = Arrays.copyOfRange(words, Math.min(2, words.length), words.length);
        switch (words[0]) {
            case "" -> { }
            case "join" -> {
                Player player = new Player(words[1], rest.length > 0 && rest[0].equals("op"));
                players.put(words[1], player);
                pluginManager.callEvent(new PlayerJoinEvent(player));
            }
            case "quit" -> {
                pluginManager.callEvent(new PlayerQuitEvent(player(words[1])));
                players.remove(words[1]);
            }
            case "move" -> report(words, new PlayerMoveEvent(player(words[1])));
            case "break" -> report(words, new BlockBreakEvent(player(words[1])));
            case "click" -> report(words, new InventoryClickEvent(player(words[1])));
            case "use" -> report(words, new PlayerInteractEvent(player(words[1]), new ItemStack(Material.valueOf(words[2]))));
            case "wear" -> player(words[1]).getInventory().setHelmet(new ItemStack(Material.valueOf(words[2])));
            case "as" -> dispatch(player(words[1]), rest[0], Arrays.copyOfRange(rest, 1, rest.length));
            case "tab" -> {
                PluginCommand command = commands.get(words[1]);
                print("tab: " + String.join(", ", command.getTabCompleter().onTabComplete(console, command, words[1], rest)));
            }
            case "tick" -> scheduler.tick(Integer.parseInt(words[1]));
            default -> dispatch(console, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    /** Disables the plugin. */
    public void stop() {
        plugin.onDisable();
    }

    private void report(String[] words, Event event) {
        pluginManager.callEvent(event);
        print(String.join(" ", words) + ": " + (event.isCancelled() ? "cancelled" : "allowed"));
    }

    private void dispatch(CommandSender sender, String name, String[] args) {
        // The console never meets the permission check here, while in Bukkit a permission whose
        // default is false is denied to the console too.
        PluginCommand command = commands.get(name);
        if (command == null) {
            sender.sendMessage("Unknown command: " + name);
        } else if (sender instanceof Player player && !hasPermission(player, command.getPermission())) {
            sender.sendMessage("\u00a7cYou lack the permission " + command.getPermission() + " for /" + name + ".");
        } else if (!command.getExecutor().onCommand(sender, command, name, args)) {
            sender.sendMessage(command.getUsage().replace("<command>", name));
        }
    }

    /** A permission's default in plugin.yml decides; one that plugin.yml does not name is for operators. */
    private boolean hasPermission(Player player, String permission) {
        if (permission == null) {
            return true;
        }
        Object declared = permissions.get(permission);
        String given = declared instanceof Map<?, ?> map ? String.valueOf(map.get("default")) : "op";
        // Bukkit also reads spellings such as notop, !op or isop and ignores case; here any value
        // but true, false and not op counts as op.
        return switch (given) {
            case "true" -> true;
            case "false" -> false;
            case "not op" -> !player.isOp();
            default -> player.isOp();
        };
    }
}
