// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class PlayerInventory {

    private final Player holder;
    private ItemStack helmet;

    public PlayerInventory(Player holder) {
        this.holder = holder;
    }

    public ItemStack getHelmet() {
        return helmet;
    }

    public void setHelmet(ItemStack helmet) {
        this.helmet = helmet;
        // Unlike Bukkit, setting a helmet here also calls the holder's show with the new helmet's
        // type.
        holder.show("helmet: " + (helmet == null ? "none" : helmet.getType()));
    }
}
