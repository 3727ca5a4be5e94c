package pp.waitingscreen.utils;

import org.bukkit.Bukkit;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;

import pp.waitingscreen.WaitingScreen;
import pp.waitingscreen.config.MainConfigManager;

/**
 * Holds the one boss bar that counts the waiting players. Its texts come from the plugin's
 * MainConfigManager, so initialize must run before the bar is created.
 */
public class BossBarUtils {

    public static BossBar bossBar;
    private static WaitingScreen plugin;

    public static void initialize(WaitingScreen waitingScreen) {
        plugin = waitingScreen;
    }

    /**
     * Replaces any bar held with an empty one shown to every online player.
     */
    public static void createBossBar() {
        removeBossBar();
        MainConfigManager config = plugin.getMainConfigManager();
        String title = messageUtils.getColoreMessage(config.getCreateBossBartext_color() + config.getCreateBossBartext());
        bossBar = Bukkit.createBossBar(title, BarColor.valueOf(config.getCreateBossBarcolor()), BarStyle.valueOf(config.getCreateBossBarstyle()));
        bossBar.setProgress(0);
        for (Player player : Bukkit.getOnlinePlayers()) {
            bossBar.addPlayer(player);
        }
    }

    /**
     * Shows current/max in the title and fills the bar by that share, at most full.
     */
    public static void updateBossBar(int current, int max) {
        if (bossBar == null) {
            return;
        }
        MainConfigManager config = plugin.getMainConfigManager();
        bossBar.setTitle(messageUtils.getColoreMessage(config.getUpdateBossBartext_color() + config.getUpdateBossBartext_1() + current + "/" + max + config.getUpdateBossBartext_2()));
        bossBar.setProgress(Math.min(1.0, (double) current / max));
    }

    public static void removeBossBar() {
        if (bossBar != null) {
            bossBar.removeAll();
            bossBar = null;
        }
    }
}
