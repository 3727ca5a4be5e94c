// Stand-in for the Bukkit API.
package org.bukkit;

import standin.StandInServer;

public class World {

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Only prints here; Bukkit plays the sound to nearby players.
        StandInServer.print("[world] sound: " + sound + " " + volume + " " + pitch + " at " + location.holder);
    }
}
