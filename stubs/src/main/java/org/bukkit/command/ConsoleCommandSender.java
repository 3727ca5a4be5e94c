// Stand-in for the Bukkit API.
package org.bukkit.command;

import standin.StandInServer;

/** The server console: it shows text without its colour codes. */
public class ConsoleCommandSender implements CommandSender {

    @Override
    public void sendMessage(String message) {
        StandInServer.print(message.replaceAll("\u00a7.", ""));
    }
}
