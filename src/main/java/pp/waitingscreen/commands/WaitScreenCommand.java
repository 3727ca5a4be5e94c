/*
 * Flips the waiting flag kept by the WaitScreenManager. Only when that flag has just turned on
 * does it hand each online non-op player to the manager. Arguments are ignored, and the sender
 * gets the new state as a prefixed, coloured message.
 */
package pp.waitingscreen.commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import pp.waitingscreen.WaitingScreen;
import pp.waitingscreen.managers.WaitScreenManager;
import pp.waitingscreen.utils.messageUtils;

/**
 * /togglewaitscreen switches waiting mode. Turning it on puts every online non-op in the wait, as
 * joining does.
 */
public class WaitScreenCommand implements CommandExecutor {

    private final WaitScreenManager waitScreenManager;

    public WaitScreenCommand(WaitScreenManager waitScreenManager) {
        this.waitScreenManager = waitScreenManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The new state is worked out once, before it is set, so the loop guard and the reply
        // below both use the same value.
        boolean enabled = !waitScreenManager.isWaitingEnabled();
        waitScreenManager.setWaitingMode(enabled);

        if (enabled) {
            for (Player player : Bukkit.getOnlinePlayers()) {
                // Ops are skipped here, so they never enter the wait through this command.
                if (!player.isOp()) {
                    waitScreenManager.addPlayer(player);
                }
            }
        }

        sender.sendMessage(messageUtils.getColoreMessage(WaitingScreen.prefix + (enabled ? "&aWaiting screen enabled." : "&cWaiting screen disabled.")));
        return true;
    }
}
