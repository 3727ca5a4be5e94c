/*
 * Runs a waiting round: while waiting mode is on, addPlayer enrols a player, starts their title
 * loop, swaps in a pumpkin helmet if configured, and announces the join with a sound, a potion
 * effect and a boss bar update. When the count reaches the maximum, continuous mode keeps the
 * round open; otherwise a delayed end task turns the mode off. Turning the mode off undoes the
 * per-player changes for everyone and empties the set. removePlayer undoes them for one player.
 * The waiting set, the saved helmets and the pending end tasks are the shared state, and
 * TitleManager reads the waiting set's size.
 */
package pp.waitingscreen.managers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

import pp.waitingscreen.WaitingScreen;
import pp.waitingscreen.config.MainConfigManager;
import pp.waitingscreen.utils.BossBarUtils;
import pp.waitingscreen.utils.CarvedPumpkinUtils;
import pp.waitingscreen.utils.messageUtils;

public class WaitScreenManager {
    private final JavaPlugin plugin;
    /**
     * Players currently waiting; a HashSet, so each player appears once.
     */
    private final Set<Player> waitingPlayers = new HashSet<>();
    /**
     * While false, addPlayer ignores every player.
     */
    private boolean isEnabled = false;
    /**
     * Helmet worn before the pumpkin was put on, keyed by UUID. The value may be null for an empty
     * slot, which is why restores test containsKey rather than the value.
     */
    private final Map<UUID, ItemStack> helmetMap = new HashMap<>();
    /**
     * The end tasks scheduled since the mode last changed. Changing it cancels them.
     */
    private final List<BukkitTask> endTasks = new ArrayList<>();
    private final MainConfigManager mainConfigManager;
    private final TitleManager titleManager;

    public WaitScreenManager(JavaPlugin plugin, MainConfigManager mainConfigManager, TitleManager titleManager) {
        this.titleManager = titleManager;
        this.plugin = plugin;
        this.mainConfigManager = mainConfigManager;
    }

    public void setWaitingMode(boolean enabled) {
        PotionEffectType effectType = mainConfigManager.getEffectUtils().getEffectType();
        String messageEventEnd = mainConfigManager.getMessageEventEnd();
        isEnabled = enabled;
        // Cancelling pending end tasks on every mode change keeps an end scheduled in an earlier
        // round from disabling a newer round.
        endTasks.forEach(BukkitTask::cancel);
        endTasks.clear();
        BossBarUtils.createBossBar();
        // Disabling removes the effect, gives back any saved helmet, stops the title loop and
        // sends the end message to each waiting player.
        if (!enabled) {
            for (Player player : waitingPlayers) {
                if (effectType != null) {
                    player.removePotionEffect(effectType);
                }
                // Only restore a helmet that was swapped for the pumpkin
                if (getHelmetMap().containsKey(player.getUniqueId())) {
                    ItemStack original = getHelmetMap().remove(player.getUniqueId());
                    player.getInventory().setHelmet(original);
                }
                titleManager.stopTitleLoop(player);
                player.sendMessage(messageUtils.getColoreMessage(WaitingScreen.prefix + messageEventEnd));
            }
            // Cleared only after the loop, because removing elements while iterating the same set
            // would fail.
            waitingPlayers.clear();
            BossBarUtils.removeBossBar();
        }
    }

    public boolean isWaitingEnabled() {
        return isEnabled;
    }

    public void addPlayer(Player player) {
        // Joining twice, or joining while the mode is off, does nothing.
        if (isEnabled && !waitingPlayers.contains(player)) {
            waitingPlayers.add(player);
            int maxPlayers = mainConfigManager.getMaxPlayers();
            titleManager.startTitleLoop(player);


                boolean giveCarvedPumpkin = mainConfigManager.isCarved_Pumpkin();
                if (giveCarvedPumpkin) {
                    // Saves the current helmet before overwriting it, so removal or disabling can
                    // put it back.
                    getHelmetMap().put(player.getUniqueId(), player.getInventory().getHelmet());
                    ItemStack carvedpumpkin = CarvedPumpkinUtils.carvedPumpkin();
                    player.getInventory().setHelmet(carvedpumpkin);
                }

                String messageAdd = mainConfigManager.getMessage_addPlayers();
                messageAdd = messageUtils.safeText(messageAdd);
                messageAdd = messageUtils.getColoreMessage(messageAdd);
                Bukkit.broadcastMessage(messageAdd.replace("%player%", player.getName()));

                Sound soundInput = mainConfigManager.getEffectUtils().getSoundInput();
                float volumeInput = mainConfigManager.getEffectUtils().getSoundVolumeInput();
                float pitchInput = mainConfigManager.getEffectUtils().getSoundPitchInput();

                PotionEffectType effectType = mainConfigManager.getEffectUtils().getEffectType();

                // Plays the sound either to the joining player alone or at their location for
                // everyone nearby.
                if (mainConfigManager.getEffectUtils().isSoundForPlayerOnlyInput()) {
                    player.playSound(player.getLocation(), soundInput, volumeInput, pitchInput);
                } else {
                    player.getWorld().playSound(player.getLocation(), soundInput, volumeInput, pitchInput);
                }

                if (effectType != null) {
                    player.addPotionEffect(new PotionEffect(
                            effectType,
                            mainConfigManager.getEffectUtils().getEffectDuration(),
                            mainConfigManager.getEffectUtils().getEffectAmplifier(),
                            mainConfigManager.getEffectUtils().isEffectAmbient(),
                            mainConfigManager.getEffectUtils().hasEffectParticles(),
                            mainConfigManager.getEffectUtils().showIcon()
                    ));
                }

                // Uses the size after this player was added.
                BossBarUtils.updateBossBar(waitingPlayers.size(), maxPlayers);

                // Example with maxPlayers 5: the fifth join makes the size 5 and enters this
                // branch, and so does every later join.
                if (waitingPlayers.size() >= maxPlayers) {
                    // In continuous mode the effect is applied again; the title loop call finds
                    // the loop already running and returns.
                    if (mainConfigManager.isContinuous_mode()) {

                        if (effectType != null) {
                            player.addPotionEffect(new PotionEffect(
                                    effectType,
                                    mainConfigManager.getEffectUtils().getEffectDuration(),
                                    mainConfigManager.getEffectUtils().getEffectAmplifier(),
                                    mainConfigManager.getEffectUtils().isEffectAmbient(),
                                    mainConfigManager.getEffectUtils().hasEffectParticles()));
                        }
                        titleManager.startTitleLoop(player);

                    } else if (!mainConfigManager.isContinuous_mode()) {
                        // Delay before the round ends, passed to runTaskLater in ticks.
                        int delayInTick = mainConfigManager.getEndScreenDelay();

                        // Each qualifying join schedules its own end task; all are kept so the
                        // next mode change can cancel them.
                        endTasks.add(new BukkitRunnable() {
                            @Override
                            public void run() {
                                if (effectType != null) {
                                    player.removePotionEffect(effectType);
                                }
                                // Ends the round for every waiting player, not just this one, and
                                // empties the set.
                                setWaitingMode(false);
                                titleManager.stopTitleLoop(player);
                            }
                        }.runTaskLater(plugin, delayInTick));
                    }
                }
        }
    }

    public void removePlayer(Player player) {
        // Sound and effect settings are read before the membership check, even for players who are
        // not waiting.
        Sound soundOutput = mainConfigManager.getEffectUtils().getSoundOutput();
        float volumeOutput = mainConfigManager.getEffectUtils().getSoundVolumeOutput();
        float pitchOutput = mainConfigManager.getEffectUtils().getSoundPitchOutput();
        PotionEffectType effectType = mainConfigManager.getEffectUtils().getEffectType();

        // Only players in the waiting set get the leave sound, cleanup and message.
        if (waitingPlayers.contains(player)) {
            waitingPlayers.remove(player);

            if (mainConfigManager.getEffectUtils().isSoundForPlayerOnlyOutput()) {
                player.playSound(player.getLocation(), soundOutput, volumeOutput, pitchOutput);
            } else {
                player.getWorld().playSound(player.getLocation(), soundOutput, volumeOutput, pitchOutput);
            }
            if (effectType != null) {
                player.removePotionEffect(effectType);
            }
            titleManager.stopTitleLoop(player);
            // Boss bar shows the count after removal.
            BossBarUtils.updateBossBar(waitingPlayers.size(), mainConfigManager.getMaxPlayers());
            // Only restore a helmet that was swapped for the pumpkin
            if (getHelmetMap().containsKey(player.getUniqueId())) {
                ItemStack original = getHelmetMap().remove(player.getUniqueId());
                player.getInventory().setHelmet(original);
            }

            // The leaving player is already out of the set, so in this mode only those still
            // waiting get the message.
            if (mainConfigManager.isNotify_waiting_only()) {
                String messageRemove = mainConfigManager.getMessage_removePlayers();
                messageRemove = messageUtils.safeText(messageRemove);
                messageRemove = messageUtils.getColoreMessage(messageRemove);

                for (Player p : waitingPlayers) {
                    p.sendMessage(messageRemove.replace("%player%", player.getName()));
                }
            } else {
                String messageRemove = mainConfigManager.getMessage_removePlayers();
                messageRemove = messageUtils.safeText(messageRemove);
                messageRemove = messageUtils.getColoreMessage(messageRemove);
                Bukkit.broadcastMessage(messageRemove.replace("%player%", player.getName()));
            }
        }
    }

    public boolean isPlayerInWaiting(Player player) {
        return waitingPlayers.contains(player);
    }

    /**
     * Returns the live set, not a copy; changes made through it alter the round.
     */
    public Set<Player> getPlayerInWait() {
        return waitingPlayers;
    }

    /**
     * Returns the live map that both restore paths read from and remove entries from.
     */
    public Map<UUID, ItemStack> getHelmetMap() {
        return helmetMap;

    }


}
