/*
 * Enforces the waiting state through Bukkit event handlers. It asks WaitScreenManager whether
 * waiting is enabled and who is waiting, and asks MainConfigManager for the message texts. Blocked
 * actions are cancelled and answered with an action-bar message built the same way each time:
 * fetch the configured text, translate colours, pass it through safeText, then replace %player%
 * with the player's name. Operators are exempt from the join, move, block-break and inventory
 * checks but not from the armor check. Joining players are also added to the shared boss bar, and
 * quitting players are removed from waiting and lose the configured potion effect.
 */
package pp.waitingscreen.listeners;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;

import pp.waitingscreen.WaitingScreen;
import pp.waitingscreen.config.MainConfigManager;
import pp.waitingscreen.managers.WaitScreenManager;
import pp.waitingscreen.utils.BossBarUtils;
import pp.waitingscreen.utils.messageUtils;

public class PlayerListener implements Listener {

    private WaitScreenManager waitScreenManager;
    private final MainConfigManager mainConfigManager;
    private final WaitingScreen waitingScreen;

    public PlayerListener(WaitScreenManager waitScreenManager, MainConfigManager mainConfigManager, WaitingScreen waitingScreen) {
        this.waitScreenManager = waitScreenManager;
        this.mainConfigManager = mainConfigManager;
        this.waitingScreen = waitingScreen;
    }
    /**
     * Cancels movement only when all four conditions hold: waiting is enabled, the player is
     * listed as waiting, the player is not an operator, and disablePlayerMovement is true. The
     * action-bar message is sent again on every blocked move attempt.
     */
    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        if (waitScreenManager == null) {  // Controllo per evitare NPE
            return;
        }

        Player player = event.getPlayer();

        if (waitScreenManager.isWaitingEnabled() && waitScreenManager.isPlayerInWaiting(player)) {
            if (!player.isOp()) {

                if(mainConfigManager.isDisablePlayerMovement()) {
                    event.setCancelled(true);
                    // An instance is needed for sendActionBar, while the colour and safeText
                    // helpers are called statically on the class.
                    messageUtils MessageUtils = new messageUtils();

                    String message = mainConfigManager.getMessage_move();
                    message = messageUtils.getColoreMessage(message);
                    message = messageUtils.safeText(message);
                    // Placeholder replacement runs last, after colour translation and safeText, so
                    // the inserted player name passes through neither step.
                    MessageUtils.sendActionBar(player, message.replace("%player%", player.getName()));
                }
            }
        }
    }
    /**
     * Operators who join while waiting is enabled are not put into waiting. Every player,
     * operators included, is still added to the boss bar when one exists.
     */
    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
         Player player = event.getPlayer();


         if (waitScreenManager != null && waitScreenManager.isWaitingEnabled()) {

             if (!player.isOp()) {
                 waitScreenManager.addPlayer(player);
             }
         }
        
        // BossBarUtils.bossBar is a shared static field that may be null, so it is checked before
        // the player is added.
        if (BossBarUtils.bossBar != null) {
            BossBarUtils.bossBar.addPlayer(player);
        }
    }

    /**
     * Removal and effect cleanup only happen while waiting is enabled, so a player who leaves
     * after waiting was turned off keeps any effect.
     */
    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        if (waitScreenManager == null) {
            return;
        }

        Player player = event.getPlayer();

        // The effect type comes from a newly built EffectUtils and may be null, which the check
        // below guards against before touching the player.
        PotionEffectType effectType = mainConfigManager.getEffectUtils().getEffectType();

        if (waitScreenManager.isWaitingEnabled()) {
            waitScreenManager.removePlayer(player);

            if (effectType != null && player.hasPotionEffect(effectType)) {
                player.removePotionEffect(effectType);
            }

            // The debug line is logged even when effectType was null or the player lacked the
            // effect, so it reports an attempt rather than a confirmed removal.
            if (waitingScreen.isDebugMode()) {
                Bukkit.getLogger().info("[WaitingScreen]: The effect " + effectType + " has been removed from " + player.getName() + " upon leaving.");
            }
        }
    }


    /**
     * While waiting is enabled, every non-operator is blocked from breaking blocks, whether or not
     * they are listed as waiting.
     */
    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();

        if (waitScreenManager != null && waitScreenManager.isWaitingEnabled()) {
            if (!player.isOp()) {
                event.setCancelled(true);

                messageUtils MessageUtils = new messageUtils();

                String message = mainConfigManager.getMessage_block_break();
                message = messageUtils.getColoreMessage(message);
                message = messageUtils.safeText(message);
                MessageUtils.sendActionBar(player, message.replace("%player%", player.getName()));
            }
        }
    }

    /**
     * The clicker is cast to Player. Any click by a non-operator is cancelled while waiting is
     * enabled, including clicks in their own inventory and armor slots.
     */
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (waitScreenManager.isWaitingEnabled() && waitScreenManager != null) {

            Player player = (Player) event.getWhoClicked();

            if (!player.isOp()) {
                event.setCancelled(true);

                messageUtils MessageUtils = new messageUtils();

                String message = mainConfigManager.getMessage_block_inventory_and_armor();
                message = messageUtils.getColoreMessage(message);
                message = messageUtils.safeText(message);
                MessageUtils.sendActionBar(player, message.replace("%player%", player.getName()));

            }
        }
    }

    /**
     * Cancels any interaction made while holding an item whose material counts as armor. Unlike
     * the other handlers, this applies to operators too and does not check whether the player is
     * listed as waiting.
     */
    @EventHandler
    public void onArmorEquip(PlayerInteractEvent event) {
        if (waitScreenManager != null && waitScreenManager.isWaitingEnabled()) {

            ItemStack item = event.getItem();
            Player player = event.getPlayer();

            // Interactions with an empty hand carry no item, so they are let through.
            if (item == null) {
                return;
            }

            Material type = item.getType();

            if (isArmor(type)) {
                event.setCancelled(true);

                messageUtils MessageUtils = new messageUtils();

                String message = mainConfigManager.getMessage_block_inventory_and_armor();
                message = messageUtils.getColoreMessage(message);
                message = messageUtils.safeText(message);
                MessageUtils.sendActionBar(player, message.replace("%player%", player.getName()));
            }
        }
    }
    /**
     * Matches by the enum name's suffix. DIAMOND_HELMET and LEATHER_BOOTS count as armor, while
     * ELYTRA or CARVED_PUMPKIN end in none of the four suffixes and do not.
     */
    private boolean isArmor(Material type) {
        return type.toString().endsWith("_HELMET") || type.toString().endsWith("_CHESTPLATE") || type.toString().endsWith("_LEGGINGS") || type.toString().endsWith("_BOOTS");
    }
    }
