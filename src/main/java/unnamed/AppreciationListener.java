package unnamed;

/**
 * A screen that lists appreciations (ratings with a message) and acts on the one at a position
 * of its list.
 */
public interface AppreciationListener {

    void removeAppreciation(int position);

    void insertAppreciation(int position);

    void onAppreciationSelected(int position);
}
