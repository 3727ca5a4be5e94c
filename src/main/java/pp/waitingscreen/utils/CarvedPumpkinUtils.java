/*
 * Builds a new carved pumpkin item for waiting players to wear, made unbreakable, with its
 * enchantment and unbreakable tooltip lines hidden.
 */
package pp.waitingscreen.utils;

import org.bukkit.Material;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CarvedPumpkinUtils {
    public static ItemStack carvedPumpkin() {
        ItemStack carvedpumpkin = new ItemStack(Material.CARVED_PUMPKIN);

        ItemMeta meta = carvedpumpkin.getItemMeta();
        meta.setUnbreakable(true);
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_UNBREAKABLE);
        // The meta from getItemMeta is a copy, so it must be set back for the changes to apply.
        carvedpumpkin.setItemMeta(meta);

        return carvedpumpkin;
    }
}
