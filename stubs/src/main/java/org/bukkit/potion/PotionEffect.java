// Stand-in for the Bukkit API.
package org.bukkit.potion;

public class PotionEffect {

    private final PotionEffectType type;

    public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles, boolean icon) {
        // Keeps only the type; Bukkit's also keeps the duration, amplifier and the ambient,
        // particle and icon flags.
        this.type = type;
    }

    public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles) {
        this(type, duration, amplifier, ambient, particles, particles);
    }

    public PotionEffectType getType() {
        return type;
    }
}
