/*
 * Pairs a fixed credential with a mutable flag that starts false.
 */
package unnamed;

public final class ToggleHolder {
    public boolean toggled;
    public final Credential2 credential;

    public ToggleHolder(Credential2 credential2) {
        this.credential = credential2;
    }
}
