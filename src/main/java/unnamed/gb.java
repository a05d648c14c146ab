/*
 * Casts value to jc and output to te0, then passes jc fields a, b and c to te0.a under keys named
 * "arch", "libraryName" and "buildId".
 */
package unnamed;

import java.io.IOException;

public final class gb implements se0 {
    public static final gb a = new gb();
    public static final aH b = aH.a("arch");
    public static final aH c = aH.a("libraryName");
    public static final aH d = aH.a("buildId");

    @Override
    public final void a(Object value, Object output) throws IOException {
        jc bin = (jc) value;
        te0 context = (te0) output;

        context.a(b, bin.a);
        context.a(c, bin.b);
        context.a(d, bin.c);
    }
}
