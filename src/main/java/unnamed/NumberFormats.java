package unnamed;

public class NumberFormats {
}
