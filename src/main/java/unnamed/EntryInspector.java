package unnamed;

/** Reads an entry's selection and position (DefaultHelper reads them from a ListEntry). */
public interface EntryInspector {
    boolean isSelected(Object entry);

    int positionOf(Object entry);
}
