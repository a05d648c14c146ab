// Stand-in for the type describer in a role of DispatchHolder that no caller constructs and whose library is unidentified (kind 16): a class's name, simple or qualified.
package unnamed;

public final class Reflection {
    private Reflection() {
    }

    public static String describeType(Class<?> type, boolean qualified) {
        return qualified ? type.getName() : type.getSimpleName();
    }
}
