// Stand-in for the type of a library's static defaults object that R8 merged into ActivityBoxHelper (the library is not identified; nothing in the tree reads the field): plain data.
package unnamed;

public class SharedDefaults {
}
