// Stand-in for the Bukkit API.
package org.bukkit.inventory.meta;

import java.util.EnumSet;
import java.util.List;

import org.bukkit.inventory.ItemFlag;

/**
 * Keeps only the unbreakable mark and the item flags, and gives no way to read either back, unlike
 * Bukkit's ItemMeta.
 */
public class ItemMeta implements Cloneable {

    private boolean unbreakable;
    private EnumSet<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

    public void setUnbreakable(boolean unbreakable) {
        this.unbreakable = unbreakable;
    }

    public void addItemFlags(ItemFlag... itemFlags) {
        flags.addAll(List.of(itemFlags));
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.flags = EnumSet.copyOf(flags);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
