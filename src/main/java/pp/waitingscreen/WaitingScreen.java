/*
 * Plugin entry point that builds the shared objects on enable and wires them together. The config
 * manager loads config.yml first, then a TitleManager is built with null for its
 * WaitScreenManager, and the manager created next is handed back through setWaitScreenManager to
 * close that two-way link. Commands and the player listener are registered only after the manager
 * exists, since their constructors receive it, and the boss bar helper is initialized last. A
 * static instance exposes the running plugin to other classes, and reloadPlugin rereads
 * configuration without rebuilding the managers.
 */
package pp.waitingscreen;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

import pp.waitingscreen.commands.MainCommand;
import pp.waitingscreen.commands.WaitScreenCommand;
import pp.waitingscreen.commands.WaitScreenTabCompleter;
import pp.waitingscreen.config.MainConfigManager;
import pp.waitingscreen.listeners.PlayerListener;
import pp.waitingscreen.managers.TitleManager;
import pp.waitingscreen.managers.WaitScreenManager;
import pp.waitingscreen.utils.BossBarUtils;
import pp.waitingscreen.utils.EffectUtils;

public class WaitingScreen extends JavaPlugin {

    /**
     * Assigned at the start of onEnable, so it is null before the plugin has been enabled.
     */
    private static WaitingScreen instance;
    private WaitScreenManager waitScreenManager;
    private boolean debugMode = false;
    /**
     * Uses '&' colour codes, which translateAlternateColorCodes turns into real colours when the
     * console messages are sent.
     */
    public static String prefix = "&8[&aWaitingScreen&8] ";
    /**
     * Read from the plugin description while the plugin object is being constructed.
     */
    private String version = getDescription().getVersion();
    private FileConfiguration config;
    private MainConfigManager mainConfigManager;
    private EffectUtils effectUtils;

    @Override
    public void onEnable() {
        instance = this;
        this.mainConfigManager = new MainConfigManager(this, config);
        TitleManager titleManager = new TitleManager(this, this, mainConfigManager, null);
        this.effectUtils = new EffectUtils(this);
        this.waitScreenManager = new WaitScreenManager(this, mainConfigManager, titleManager);
        // Fills in the WaitScreenManager reference that was passed as null when the TitleManager
        // was built above.
        titleManager.setWaitScreenManager(waitScreenManager);
        registerCommands();
        registerEvents();
        BossBarUtils.initialize(this);
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&aInitialized successfully. &fVersion: " + version));
    }

    @Override
    public void onDisable() {
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&cHas been disabled successfully. &fVersion: " + version));
    }

    /**
     * getCommand looks names up in the plugin description, so these command names must match the
     * ones declared there.
     */
    public void registerCommands() {
        getCommand("waitingscreen").setExecutor(new MainCommand(this));
        getCommand("waitingscreen").setTabCompleter(new WaitScreenTabCompleter());
        getCommand("togglewaitscreen").setExecutor(new WaitScreenCommand(waitScreenManager));
    }

    public static WaitingScreen getInstance() {
        return instance;
    }

    public WaitScreenManager getWaitScreenManager() {
        return waitScreenManager;
    }

    public void registerEvents() {
        Bukkit.getPluginManager().registerEvents(new PlayerListener(waitScreenManager, mainConfigManager, this), this);
    }

    public MainConfigManager getMainConfigManager() {
        return mainConfigManager;
    }

    public EffectUtils getEffectUtils() {
        return effectUtils;
    }

    /**
     * Only the configuration and EffectUtils are refreshed. The wait screen manager, title manager
     * and listener keep the same MainConfigManager object, which picks up the new values through
     * its own reloadConfig.
     */
    public void reloadPlugin() {
        this.getLogger().info("[WaitingScreen] Reloading configuration...");
        this.reloadConfig();
        this.mainConfigManager.reloadConfig();

        // Reinitialize EffectUtils to load updated configuration
        this.effectUtils = new EffectUtils(this);
        this.getLogger().info("[DEBUG] EffectUtils reinitialized in reloadPlugin()");

        this.getLogger().info("[WaitingScreen] Configuration reloaded successfully.");
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }
}
