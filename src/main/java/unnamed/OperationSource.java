/*
 * Describes where an operation came from: source 1 is the user and 2 the server, with optional
 * query parameters and a tagged flag. USER and SERVER are shared instances with no parameters and
 * no tag.
 */
package unnamed;

public final class OperationSource {
    public static final OperationSource USER = new OperationSource(1, null, false);
    public static final OperationSource SERVER = new OperationSource(2, null, false);
    public final int source;
    public final QueryParameters queryParams;
    public final boolean tagged;

    public OperationSource(int source, QueryParameters queryParams, boolean tagged) {
        this.source = source;
        this.queryParams = queryParams;
        this.tagged = tagged;
        // tagged is allowed only with source 2. For example, (1, null, true) fails the hardAssert,
        // while (2, null, true) passes.
        NumberFormatter.hardAssert(!tagged || source == 2);
    }

    @Override
    public final String toString() {
        String sourceName;
        StringBuilder sb = new StringBuilder("OperationSource{source=");
        int sourceValue = this.source;
        if (sourceValue == 1) {
            sourceName = "User";
        } else {
            // Any source other than 1 or 2 prints as null.
            sourceName = sourceValue == 2 ? "Server" : "null";
        }
        sb.append(sourceName);
        sb.append(", queryParams=");
        sb.append(this.queryParams);
        sb.append(", tagged=");
        sb.append(this.tagged);
        sb.append('}');
        return sb.toString();
    }
}
