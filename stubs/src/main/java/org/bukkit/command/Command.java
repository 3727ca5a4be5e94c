// Stand-in for the Bukkit API.
package org.bukkit.command;

public class Command {

    private final String name;
    private final String usage;
    private final String permission;

    public Command(String name, String usage, String permission) {
        this.name = name;
        this.usage = usage == null ? "/<command>" : usage;
        this.permission = permission;
    }

    public String getName() {
        return name;
    }

    public String getUsage() {
        return usage;
    }

    public String getPermission() {
        return permission;
    }
}
