package unnamed;

/** Shared instance of an empty marker class. */
public final class EmptyHolder {
  /**
   * The only instance created here. The class holds no state.
   */
  public static final EmptyHolder DEFAULT = new EmptyHolder();
}
