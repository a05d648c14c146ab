// Stand-in for firebase-database's StringNode as the copied node conversion builds it (firebase-database is not served; unnamed/StringNode.java is the left-out copy): a text leaf with its priority.
package unnamed;

public class TextNode extends DataStore {
    public TextNode(DataStore priority, String value) {
        super(value, priority);
    }
}
