package pp.waitingscreen.utils;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

public class messageUtils {

    /**
     * Turns '&' colour codes into colours.
     */
    public static String getColoreMessage(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    /**
     * Gives "" for null, so a missing config text can still be shown.
     */
    public static String safeText(String text) {
        return text == null ? "" : text;
    }

    public void sendActionBar(Player player, String message) {
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(message));
    }
}
