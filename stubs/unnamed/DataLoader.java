// Stand-in for a library's loader passed with a handler (library not identified: R8-merged into StateHolder kind 3); not read.
package unnamed;

public class DataLoader {
}
