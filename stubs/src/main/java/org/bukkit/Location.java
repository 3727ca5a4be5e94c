// Stand-in for the Bukkit API.
package org.bukkit;

/** Where a player stands; here it only knows whose place it is. */
public class Location {

    final String holder;

    public Location(String holder) {
        this.holder = holder;
    }
}
