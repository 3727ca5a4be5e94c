/*
 * Copies the waiting potion effect and the join and leave sounds out of the plugin's config into
 * final fields when an instance is built, then only hands them out through getters. A later config
 * change shows up only in an instance built after it. The effect is looked up with
 * PotionEffectType.getByName and each sound with Sound.valueOf, so a bad sound name makes the
 * constructor fail, while a bad effect name does not.
 */
package pp.waitingscreen.utils;

import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.potion.PotionEffectType;

import pp.waitingscreen.WaitingScreen;

/**
 * Reads the waiting effect and the join (Input) and leave (Output) sounds from the plugin's
 * config once, when it is built. An unknown effect name gives a null effect type.
 */
public class EffectUtils {

    private final PotionEffectType effectType;
    private final int effectDuration;
    private final int effectAmplifier;
    private final boolean effectAmbient;
    private final boolean effectParticles;
    private final boolean effectIcon;

    private final Sound soundInput;
    private final float soundVolumeInput;
    private final float soundPitchInput;
    private final boolean soundForPlayerOnlyInput;

    private final Sound soundOutput;
    private final float soundVolumeOutput;
    private final float soundPitchOutput;
    private final boolean soundForPlayerOnlyOutput;

    public EffectUtils(WaitingScreen plugin) {
        FileConfiguration config = plugin.getConfig();

        effectType = PotionEffectType.getByName(config.getString("config.Effect.type"));
        // For a missing key with no default, getInt and getDouble read 0 and getBoolean reads
        // false, so an absent entry gives a zero or false setting rather than an error.
        effectDuration = config.getInt("config.Effect.duration");
        effectAmplifier = config.getInt("config.Effect.amplifier");
        effectAmbient = config.getBoolean("config.Effect.ambient");
        effectParticles = config.getBoolean("config.Effect.particles");
        effectIcon = config.getBoolean("config.Effect.icon");

        // Enum valueOf throws IllegalArgumentException for a name that is no constant and
        // NullPointerException for a null name, so a mistyped or missing sound stops construction.
        soundInput = Sound.valueOf(config.getString("config.Sound.Input.sound"));
        // getDouble gives a double, which is narrowed to float, the type Bukkit's playSound
        // methods take for volume and pitch.
        soundVolumeInput = (float) config.getDouble("config.Sound.Input.volume");
        soundPitchInput = (float) config.getDouble("config.Sound.Input.pitch");
        soundForPlayerOnlyInput = config.getBoolean("config.Sound.Input.player_only");

        // Resolved the same way as the join sound, so a bad leave sound name also fails the
        // constructor.
        soundOutput = Sound.valueOf(config.getString("config.Sound.Output.sound"));
        soundVolumeOutput = (float) config.getDouble("config.Sound.Output.volume");
        soundPitchOutput = (float) config.getDouble("config.Sound.Output.pitch");
        soundForPlayerOnlyOutput = config.getBoolean("config.Sound.Output.player_only");
    }

    public PotionEffectType getEffectType() { return effectType; }

    public int getEffectDuration() { return effectDuration; }

    public int getEffectAmplifier() { return effectAmplifier; }

    public boolean isEffectAmbient() { return effectAmbient; }

    public boolean hasEffectParticles() { return effectParticles; }

    public boolean showIcon() { return effectIcon; }

    public Sound getSoundInput() { return soundInput; }

    public float getSoundVolumeInput() { return soundVolumeInput; }

    public float getSoundPitchInput() { return soundPitchInput; }

    public boolean isSoundForPlayerOnlyInput() { return soundForPlayerOnlyInput; }

    public Sound getSoundOutput() { return soundOutput; }

    public float getSoundVolumeOutput() { return soundVolumeOutput; }

    public float getSoundPitchOutput() { return soundPitchOutput; }

    public boolean isSoundForPlayerOnlyOutput() { return soundForPlayerOnlyOutput; }
}
