// Stand-in for the Bukkit API.
package org.bukkit.command;

public class Command {

    private final String usage;
    private final String permission;

    /**
     * Unlike Bukkit's Command, this stub has no name or label.
     */
    public Command(String usage, String permission) {
        this.usage = usage == null ? "/<command>" : usage;
        this.permission = permission;
    }

    public String getUsage() {
        return usage;
    }

    public String getPermission() {
        return permission;
    }
}
