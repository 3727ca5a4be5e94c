/*
 * Shows each waiting player a repeating cycle of titles and subtitles taken from the plugin
 * config. startTitleLoop reloads the config, captures the four sequence lists and schedules one
 * repeating task per player; each run picks the next entries, fills in %current% and %max%, and
 * sends the title. stopTitleLoop cancels that task. The task map keeps at most one loop per
 * player. Each run reads the waiting set through the WaitScreenManager field, so that reference
 * must be set before the first run.
 */
package pp.waitingscreen.managers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

import pp.waitingscreen.WaitingScreen;
import pp.waitingscreen.config.MainConfigManager;
import pp.waitingscreen.utils.messageUtils;

public class TitleManager {

    private final WaitingScreen waitingScreen;
    private final MainConfigManager mainConfigManager;
    private final JavaPlugin plugin;
    /**
     * Running loop task per player: startTitleLoop adds the entry and stopTitleLoop removes it.
     */
    private final Map<Player, BukkitTask> titleTasks = new HashMap<>();
    private WaitScreenManager waitScreenManager;

    public TitleManager(JavaPlugin plugin, WaitingScreen waitingScreen, MainConfigManager mainConfigManager, WaitScreenManager waitScreenManager) {
        this.waitingScreen = waitingScreen;
        this.plugin = plugin;
        this.waitScreenManager = waitScreenManager;
        this.mainConfigManager = mainConfigManager;
    }

    /**
     * Lets the reference be supplied or replaced after construction; running loops read this field
     * on every run, so they see the new value.
     */
    public void setWaitScreenManager(WaitScreenManager waitScreenManager) {
        this.waitScreenManager = waitScreenManager;
    }


    public void startTitleLoop(Player player) {
        // A second call while the player's loop is still running does nothing, so duplicate timers
        // are never created.
        if (titleTasks.containsKey(player)) {
            return;
        }

        // Rereads the config file so edits apply when a loop starts; the lists read below then
        // stay fixed for the life of this loop.
        plugin.reloadConfig();

        List<String> titleSequence = plugin.getConfig().getStringList("config.Title.titleSequence");
        List<String> subtitleSequence = plugin.getConfig().getStringList("config.Title.subtitleSequence");
        List<String> titleColorsList = plugin.getConfig().getStringList("config.Title.titleColors");
        List<String> subtitleColorsList = plugin.getConfig().getStringList("config.Title.subtitleColors");
        // Period between titles in server ticks, 40 by default.
        long titleSequenceDelay = plugin.getConfig().getLong("config.Title.titleSequenceDelay", 40L);


        if (waitingScreen.isDebugMode()) {
            plugin.getLogger().info("Titles loaded: " + titleSequence);
            plugin.getLogger().info("Subtitles loaded: " + subtitleSequence);
            plugin.getLogger().info("Title colors: " + titleColorsList);
            plugin.getLogger().info("Subtitle colors: " + subtitleColorsList);
        }

        BukkitTask task = Bukkit.getScheduler().runTaskTimer(plugin, new Runnable() {
            // Counts runs. Each list is indexed modulo its own size, so lists of different lengths
            // cycle independently: with three titles and two colors, run 4 shows title 1 in color
            // 0. Each list therefore needs at least one entry.
            int index = 0;

            @Override
            public void run() {
                String title = titleSequence.get(index % titleSequence.size());
                String subtitle = subtitleSequence.get(index % subtitleSequence.size());

                // Each color entry must be the exact name of a ChatColor constant, because valueOf
                // accepts nothing else.
                ChatColor titleColor = ChatColor.valueOf(titleColorsList.get(index % titleColorsList.size()));
                ChatColor subtitleColor = ChatColor.valueOf(subtitleColorsList.get(index % subtitleColorsList.size()));

                title = messageUtils.safeText(title);
                subtitle = messageUtils.safeText(subtitle);

                // Read on every run, so %current% follows joins and leaves as they happen.
                int currentPlayers = waitScreenManager.getPlayerInWait().size();
                int maxPlayers = plugin.getConfig().getInt("config.Players.maxPlayers");
                // Timing values come from the config as it was last loaded and are read again on
                // every run.
                int fadeIn = plugin.getConfig().getInt("config.Title.fadeIn");
                int stay = plugin.getConfig().getInt("config.Title.stay");
                int fadeOut = plugin.getConfig().getInt("config.Title.fadeOut");

                title = title.replace("%current%", String.valueOf(currentPlayers))
                        .replace("%max%", String.valueOf(maxPlayers));
                subtitle = subtitle.replace("%current%", String.valueOf(currentPlayers))
                        .replace("%max%", String.valueOf(maxPlayers));

                player.sendTitle(titleColor + ChatColor.BOLD.toString() + title, subtitleColor + subtitle, fadeIn, stay, fadeOut);

                index++;
            }
        }, 0L, titleSequenceDelay);

        titleTasks.put(player, task);
    }


    public void stopTitleLoop(Player player) {
        if (titleTasks.containsKey(player)) {
            // Removing the entry as well as cancelling the task lets a later startTitleLoop start
            // a fresh loop for this player.
            titleTasks.get(player).cancel();
            titleTasks.remove(player);
        }
    }
}
