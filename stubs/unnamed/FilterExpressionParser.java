// Stand-in for the R8-named static lambdas a..k of ical4j's net.fortuna.ical4j.filter.FilterExpressionParser (private in the served jar), as ProjectionFunction kinds 13 to 21 call them; ical4j's own parser uses its own, so these build nothing.
package unnamed;

public class FilterExpressionParser {
    public static Object a(String s) { return null; }
    public static Object b(String s) { return null; }
    public static Object c(String s) { return null; }
    public static Object d(String s) { return null; }
    public static Object e(String s) { return null; }
    public static Object f(String s) { return null; }
    public static Object h(String s) { return null; }
    public static Object i(String s) { return null; }
    public static Object k(String s) { return null; }
}
