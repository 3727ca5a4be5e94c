// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    public BukkitTask runTaskLater(Plugin plugin, long delay) {
        // Ignores the plugin and skips Bukkit's check that the runnable is not already scheduled.
        return Bukkit.getScheduler().schedule(this, delay, 0);
    }
}
