// Stand-in for firebase-database's leaf nodes (com.google.firebase.database.snapshot.LeafNode and its value kinds; firebase-database is
// not served): a node that holds one plain value and no children.
package com.google.firebase.database.snapshot;

import com.google.firebase.database.core.Path;

import java.util.Collections;
import java.util.Iterator;

public class LeafNode implements Node {
    public final Object value;

    public LeafNode(Object value) {
        this.value = value;
    }

    @Override
    public boolean isEmpty() {
        return value == null;
    }

    @Override
    public boolean isLeafNode() {
        return true;
    }

    @Override
    public boolean hasChild(ChildKey key) {
        return false;
    }

    @Override
    public Node getImmediateChild(ChildKey key) {
        return EmptyNode.INSTANCE;
    }

    @Override
    public Node getChild(Path path) {
        return path.isEmpty() ? this : EmptyNode.INSTANCE;
    }

    /**
     * Keeps the leaf unchanged here and in updatePriority; firebase-database instead returns a
     * node carrying the new child or priority.
     */
    @Override
    public Node updateImmediateChild(ChildKey key, Node child) {
        return this;
    }

    @Override
    public Node updatePriority(Node priority) {
        return this;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public Iterator<NamedNode> iterator() {
        return Collections.emptyIterator();
    }
}
