package unnamed;

/**
 * A screen part that redraws itself on request; ActionClickListener2 kind 9 calls it on a click.
 */
public interface ViewRefresher {
    void refresh();
}
