package unnamed;

/**
 * The plan file a plan kind without its own file falls back to (CreatePlanTask asks for it by a number,
 * 0x14). The kinds that BaseType and PeriodType hold all have their own files, and no fallback file is
 * known here, so the request fails.
 */
public final class Formats {
    private Formats() {
    }

    public static String unknownFile(int code) {
        throw new IllegalArgumentException("no plan file for code " + code);
    }
}
