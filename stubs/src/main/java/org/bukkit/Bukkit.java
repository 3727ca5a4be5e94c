// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

import standin.StandInServer;

public final class Bukkit {

    public static ConsoleCommandSender getConsoleSender() {
        return StandInServer.current.console;
    }

    public static PluginManager getPluginManager() {
        return StandInServer.current.pluginManager;
    }

    public static BukkitScheduler getScheduler() {
        return StandInServer.current.scheduler;
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return StandInServer.current.players.values();
    }

    public static int broadcastMessage(String message) {
        getOnlinePlayers().forEach(player -> player.sendMessage(message));
        getConsoleSender().sendMessage(message);
        return getOnlinePlayers().size();
    }

    public static Logger getLogger() {
        return StandInServer.logger("Server");
    }

    /**
     * Colour and style are ignored in this stub, whereas Bukkit's bar keeps both.
     */
    public static BossBar createBossBar(String title, BarColor color, BarStyle style) {
        return new BossBar(title);
    }
}
