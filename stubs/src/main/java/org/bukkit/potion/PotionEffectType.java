// Stand-in for the Bukkit API.
package org.bukkit.potion;

import java.util.HashMap;
import java.util.Map;

public class PotionEffectType {

    private static final Map<String, PotionEffectType> BY_NAME = new HashMap<>();

    static {
        for (String name : new String[] {"BLINDNESS", "SLOWNESS"}) {
            BY_NAME.put(name, new PotionEffectType(name));
        }
    }

    private final String name;

    private PotionEffectType(String name) {
        this.name = name;
    }

    /** Null for a name that is not an effect. */
    public static PotionEffectType getByName(String name) {
        return BY_NAME.get(name);
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
