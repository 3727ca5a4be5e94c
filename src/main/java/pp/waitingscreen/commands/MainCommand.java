/*
 * Reads the first argument, lowercased, to reload the plugin, flip its debug flag or build a usage
 * line from the label that was typed. Each branch sets exactly one message, which is prefixed,
 * colour-translated and sent once to the sender.
 */
package pp.waitingscreen.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

import pp.waitingscreen.WaitingScreen;
import pp.waitingscreen.utils.messageUtils;

/**
 * /waitingscreen reload rereads the configuration; /waitingscreen debug switches debug mode. Any
 * other argument gets the usage line.
 */
public class MainCommand implements CommandExecutor {

    private final WaitingScreen plugin;

    public MainCommand(WaitingScreen plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // With no argument this gives "", which falls through to the usage branch.
        String argument = args.length > 0 ? args[0].toLowerCase() : "";
        String message;

        switch (argument) {
            case "reload" -> {
                plugin.reloadPlugin();
                message = "&aConfiguration reloaded successfully.";
            }
            case "debug" -> {
                plugin.setDebugMode(!plugin.isDebugMode());
                // The flag is read again after the set, so the reply reports the state now in
                // force.
                message = "&fDebug mode: " + (plugin.isDebugMode() ? "&aon" : "&coff");
            }
            default -> message = "&cUsage: /" + label + " <reload|debug>";
        }

        sender.sendMessage(messageUtils.getColoreMessage(WaitingScreen.prefix + message));
        // Returns true on every path, so Bukkit never adds its own usage text.
        return true;
    }
}
