package unnamed;

public class FavoritesDao {
    private static FavoritesDao instance;
    public static FavoritesDao getInstance() {
        if (instance == null)
            instance = new FavoritesDao();
        return instance;
    }}
