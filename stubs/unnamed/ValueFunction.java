// Stand-in for a library one-argument function interface that MultiRoleCallback implements (its encoder role; not used by the app).
package unnamed;

public interface ValueFunction {
    Object apply(Object value);
}
