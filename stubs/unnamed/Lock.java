// Stand-in for androidx.work's WorkSpec as WorkerWrapper reads it (androidx.work 2.10.0 is served, but WorkerWrapper and its Room DAOs' generated implementations are internal): whether the work repeats and whether a stop reschedules it.
package unnamed;

public final class Lock {
    public long intervalDuration;
    public Boolean rescheduleOnStop;

    public boolean isPeriodic() {
        return intervalDuration != 0;
    }
}
