// Stand-in for an unidentified library's log-level switch map used by MultiTypeHolder.log: levels are passed as their ordinals (0 debug, 1 info, 2 warn, 3 error).
package unnamed;

public final class LevelOrdinals {
    private LevelOrdinals() {
    }

    public static int ordinal(int level) {
        return level;
    }
}
