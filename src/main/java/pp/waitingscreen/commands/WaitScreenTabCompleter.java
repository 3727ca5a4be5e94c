/*
 * Completes only the first argument, offering each fixed option that begins with the typed text.
 * Any other argument position gets an empty list.
 */
package pp.waitingscreen.commands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Offers the /waitingscreen arguments that start with what was typed, in any case.
 */
public class WaitScreenTabCompleter implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();

        if (args.length == 1) {
            for (String option : List.of("reload", "debug")) {
                // The typed text is lowercased first, so "RE" becomes "re" and yields reload.
                if (option.startsWith(args[0].toLowerCase())) {
                    completions.add(option);
                }
            }
        }
        return completions;
    }
}
