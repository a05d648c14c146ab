// Stand-in for a library's observer registration (library not identified: R8-merged into ObjectCallbacks kind 12).
package unnamed;

public class ObserverRegistration {
    public ChangeObserver observer;
}
