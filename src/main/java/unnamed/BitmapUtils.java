package unnamed;

public class BitmapUtils {
}
