/*
 * Loads the plugin's settings from config.yml through CustomConfig and caches each value in a
 * field, so callers read plain getters instead of querying the YAML each time. The constructor
 * registers the file and performs the first load. reloadConfig rereads the file and then
 * overwrites every cached field, so objects holding this instance only see changed values after
 * that call. All keys sit under the config section, grouped into BossBar, EndScreen, Players and
 * Carved_Pumpkin.
 */
package pp.waitingscreen.config;

import org.bukkit.configuration.file.FileConfiguration;

import pp.waitingscreen.WaitingScreen;
import pp.waitingscreen.utils.EffectUtils;

public class MainConfigManager {

    private CustomConfig configFile;
    private WaitingScreen plugin;
    private FileConfiguration config;
    private EffectUtils effectUtils;

    private String createBossBartext;
    private String createBossBartext_color;
    private String createBossBarstyle;
    private String createBossBarcolor;

    private String updateBossBartext_1;
    private String updateBossBartext_color;
    private String updateBossBartext_2;

    private boolean continuous_mode;

    private String messageEventEnd;
    private int EndScreenDelay;

    private int maxPlayers;
    private String message_addPlayers;
    private String message_removePlayers;
    private boolean notify_waiting_only;
    private String message_move;
    private String message_block_break;
    private String message_block_inventory_and_armor;

    private boolean disablePlayerMovement;

    private boolean Carved_Pumpkin;


    public MainConfigManager(WaitingScreen plugin, FileConfiguration config) {
        this.plugin = plugin;
        this.config = config;

        // Inizializza effectUtils
        this.effectUtils = new EffectUtils(plugin);

        // Registered before the first loadConfig call, which reads its values through
        // configFile.getConfig().
        configFile = new CustomConfig("config.yml", null, plugin, false);
        configFile.registerConfig();

        // Fills every cached field once, so the getters return loaded values right after
        // construction.
        loadConfig();
    }

    /**
     * Builds a fresh EffectUtils on every call rather than returning the field. PlayerListener
     * calls this once per player quit, so each quit gets a newly constructed instance.
     */
    public EffectUtils getEffectUtils() {
        return new EffectUtils(plugin);
    }

    /**
     * Missing keys follow the Bukkit defaults: getString returns null, getBoolean returns false
     * and getInt returns 0, unless defaults in config.yml supply a value. Strings that come back
     * null are cached as null and handed to callers unchanged.
     */
    public void loadConfig() {
        FileConfiguration config = configFile.getConfig();

        // BossBar configurations
        createBossBartext = config.getString("config.BossBar.createBossBar.text");
        createBossBartext_color = config.getString("config.BossBar.createBossBar.text_color");
        createBossBarstyle = config.getString("config.BossBar.createBossBar.style");
        createBossBarcolor = config.getString("config.BossBar.createBossBar.color");

        updateBossBartext_1 = config.getString("config.BossBar.updateBossBar.text_1");
        updateBossBartext_color = config.getString("config.BossBar.updateBossBar.text_color");
        updateBossBartext_2 = config.getString("config.BossBar.updateBossBar.text_2");

        // Read from config.BossBar.continuous_mode and false when the key is absent.
        continuous_mode = config.getBoolean("config.BossBar.continuous_mode");

        // EndScreen configurations
        messageEventEnd = config.getString("config.EndScreen.messageEventEnd");
        EndScreenDelay = config.getInt("config.EndScreen.delay");

        // Player configurations
        maxPlayers = config.getInt("config.Players.maxPlayers");
        message_addPlayers = config.getString("config.Players.message_addPlayers");
        message_removePlayers = config.getString("config.Players.message_removePlayers");
        notify_waiting_only = config.getBoolean("config.Players.notify_waiting_only");
        message_move = config.getString("config.Players.message_move");
        message_block_break = config.getString("config.Players.message_block_break");
        message_block_inventory_and_armor = config.getString("config.Players.message_block_inventory_and_armor");

        disablePlayerMovement = config.getBoolean("config.Players.disablePlayerMovement");
        Carved_Pumpkin = config.getBoolean("config.Carved_Pumpkin.enabled");
    }

    /**
     * Rereads the file through CustomConfig before recaching, so the getters reflect edits made on
     * disk instead of the values already in memory.
     */
    public void reloadConfig() {
        configFile.reloadConfig();
        loadConfig();
    }

    // Getter methods
    public String getCreateBossBartext_color() {
        return createBossBartext_color;
    }

    public String getCreateBossBartext() {
        return createBossBartext;
    }

    public String getCreateBossBarstyle() {
        return createBossBarstyle;
    }

    public String getCreateBossBarcolor() {
        return createBossBarcolor;
    }

    public String getUpdateBossBartext_1() {
        return updateBossBartext_1;
    }

    public String getUpdateBossBartext_color() {
        return updateBossBartext_color;
    }

    public String getUpdateBossBartext_2() {
        return updateBossBartext_2;
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public boolean isContinuous_mode() { return continuous_mode; }

    public String getMessage_addPlayers() {
        return message_addPlayers;
    }

    public String getMessage_removePlayers() {
        return message_removePlayers;
    }

    public boolean isNotify_waiting_only() {
        return notify_waiting_only;
    }

    public String getMessage_move() {
        return message_move;
    }

    public boolean isDisablePlayerMovement() {
        return disablePlayerMovement;
    }


    public String getMessageEventEnd() {
        return messageEventEnd;
    }

    public int getEndScreenDelay() {
        return EndScreenDelay;
    }
    /**
     * Reads config.Carved_Pumpkin.enabled, a separate section from Players, and is false when
     * unset.
     */
    public boolean isCarved_Pumpkin() {
        return Carved_Pumpkin;
    }

    public String getMessage_block_break() { return message_block_break; }

    public String getMessage_block_inventory_and_armor() { return message_block_inventory_and_armor; }
}
