// Stand-in for the Bukkit API.
package org.bukkit;

public enum Sound {
    ENTITY_EXPERIENCE_ORB_PICKUP, BLOCK_NOTE_BLOCK_BASS, ENTITY_PLAYER_LEVELUP
}
