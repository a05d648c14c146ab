package unnamed;

public class ColorUtils {
}
