// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

/**
 * Has no isCancelled, getTaskId or getOwner, as Bukkit's has.
 */
public class BukkitTask {

    final Runnable task;
    final long period;
    long dueTick;
    boolean cancelled;

    BukkitTask(Runnable task, long dueTick, long period) {
        this.task = task;
        this.dueTick = dueTick;
        this.period = period;
    }

    public void cancel() {
        cancelled = true;
    }
}
