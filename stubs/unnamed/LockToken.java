// Stand-in for a library's lock object that R8 merged into CoreUtils as a static field (the library is not identified; nothing in the tree locks on it): a plain monitor with its kind.
package unnamed;

public class LockToken {
    public final int kind;

    public LockToken(int kind) {
        this.kind = kind;
    }
}
