package unnamed;

/** A list entry that knows whether it is selected and where it stands. */
public interface ListEntry {
    boolean isSelected();

    int getPosition();
}
