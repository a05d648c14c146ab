// Stand-in for the component factories of firebase-datatransport's TransportRegistrar (a, b, c: R8 names of private lambdas in the served jar), as MultiRoleCallback's registrar role calls them; no transport factory here.
package unnamed;

public class TransportRegistrar {
    public static Object a(EmailComposer composer) {
        return null;
    }

    public static Object b(EmailComposer composer) {
        return null;
    }

    public static Object c(EmailComposer composer) {
        return null;
    }
}
