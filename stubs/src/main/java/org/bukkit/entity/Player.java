// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import standin.StandInServer;

/** An online player, who keeps the lines shown to them, in order. */
public class Player implements HumanEntity, CommandSender {

    public final List<String> shown = new ArrayList<>();
    private final String name;
    private final boolean op;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final Map<PotionEffectType, PotionEffect> effects = new HashMap<>();

    public Player(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    public void show(String line) {
        shown.add(line);
        StandInServer.print("[" + name + "] " + line);
    }

    public String getName() {
        return name;
    }

    public boolean isOp() {
        return op;
    }

    public UUID getUniqueId() {
        // Computed from the name alone in this stub, while Bukkit returns the player's profile id.
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Location getLocation() {
        return new Location(name);
    }

    public World getWorld() {
        return StandInServer.current.world;
    }

    @Override
    public void sendMessage(String message) {
        show("chat: " + message);
    }

    /**
     * This stub ignores the fade and stay times, which Bukkit uses as tick counts.
     */
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        show("title: " + title + " | " + subtitle);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        show("sound: " + sound + " " + volume + " " + pitch);
    }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        show("effect on: " + effect.getType().getName());
        return true;
    }

    public boolean hasPotionEffect(PotionEffectType type) {
        return effects.containsKey(Objects.requireNonNull(type));
    }

    public void removePotionEffect(PotionEffectType type) {
        if (effects.remove(Objects.requireNonNull(type)) != null) {
            show("effect off: " + type.getName());
        }
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {

        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            show((position == ChatMessageType.ACTION_BAR ? "action bar: " : "chat: ") + TextComponent.toLegacyText(components));
        }
    }
}
