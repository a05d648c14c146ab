package unnamed;

public class FileNames {
}
