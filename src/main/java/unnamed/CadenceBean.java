package unnamed;

/**
 * One interval of a cadence or speed drill: {@code warmup} seconds of lead-in, then {@code count}
 * seconds at {@code target} (a cadence, a speed when speedBased, or 1000 for an all-out effort).
 */
public class CadenceBean {
    public int warmup;
    public int start;
    public int count;
    public int target;
    public boolean speedBased;
    public boolean announced;

    public CadenceBean() {
    }

    public CadenceBean(int warmup, int start, int count, int target) {
        this.warmup = warmup;
        this.start = start;
        this.count = count;
        this.target = target;
    }
}
