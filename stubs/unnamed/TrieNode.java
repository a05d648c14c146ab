// Stand-in for firebase-database's ImmutableTree of sync points (firebase-database is not served; the app's database reads go through the in-memory stand-in in stubs/com/google/firebase/database): a value per location, as a small tree of maps.
package unnamed;

import com.google.firebase.database.core.Path;
import com.google.firebase.database.snapshot.ChildKey;

import java.util.HashMap;
import java.util.Map;

public final class TrieNode {
    public final Object value;
    private final Map<ChildKey, TrieNode> children;

    public TrieNode() {
        this(null, new HashMap<>());
    }

    private TrieNode(Object value, Map<ChildKey, TrieNode> children) {
        this.value = value;
        this.children = children;
    }

    public boolean isEmpty() {
        return value == null && children.isEmpty();
    }

    public TrieNode getChild(ChildKey key) {
        TrieNode child = children.get(key);
        return child != null ? child : new TrieNode();
    }

    public Object get(Path path) {
        TrieNode node = this;
        for (ChildKey key : path.segments) {
            node = node.children.get(key);
            if (node == null) {
                return null;
            }
        }
        return node.value;
    }

    public TrieNode set(Path path, Object newValue) {
        if (path.isEmpty()) {
            return new TrieNode(newValue, children);
        }
        ChildKey front = path.segments.get(0);
        Path rest = new Path(path.segments.subList(1, path.segments.size()));
        Map<ChildKey, TrieNode> copy = new HashMap<>(children);
        copy.put(front, getChild(front).set(rest, newValue));
        return new TrieNode(value, copy);
    }
}
