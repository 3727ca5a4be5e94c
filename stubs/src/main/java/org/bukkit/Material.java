// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material {
    CARVED_PUMPKIN, IRON_HELMET, DIAMOND_HELMET, STONE
}
