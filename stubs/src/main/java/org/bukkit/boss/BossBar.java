// Stand-in for the Bukkit API.
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.bukkit.entity.Player;

import standin.StandInServer;

/** Prints itself whenever its title, progress or players change. */
public class BossBar {

    private final List<Player> players = new ArrayList<>();
    private String title;
    private double progress = 1.0;

    public BossBar(String title) {
        this.title = title;
    }

    public void setTitle(String title) {
        this.title = title;
        show();
    }

    /**
     * This stub has no range check; Bukkit's bar rejects progress outside 0.0 to 1.0.
     */
    public void setProgress(double progress) {
        this.progress = progress;
        show();
    }

    public void addPlayer(Player player) {
        if (!players.contains(player)) {
            players.add(player);
            show();
        }
    }

    public void removeAll() {
        players.clear();
        StandInServer.print("[boss bar] removed");
    }

    private void show() {
        String names = players.stream().map(Player::getName).collect(Collectors.joining(", "));
        StandInServer.print("[boss bar] " + title + " (" + String.format(Locale.ROOT, "%.2f", progress) + ") players: " + names);
    }
}
