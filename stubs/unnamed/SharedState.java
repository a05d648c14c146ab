// Stand-in for the type of a static field that R8 merged into CoreUtils from a library (the library is not identified; nothing in the tree reads or sets the field): plain data.
package unnamed;

public class SharedState {
}
