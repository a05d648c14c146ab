package unnamed;

public class MainNavigationListener {
}
