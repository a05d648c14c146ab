// Stand-in for com.google.firebase.database.snapshot.EmptyNode (firebase-database, not served here): the node with no value and no children.
package com.google.firebase.database.snapshot;

import com.google.firebase.database.core.Path;

import java.util.Collections;
import java.util.Iterator;

public final class EmptyNode implements Node {
    public static final EmptyNode INSTANCE = new EmptyNode();

    private EmptyNode() {
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public boolean isLeafNode() {
        return false;
    }

    @Override
    public boolean hasChild(ChildKey key) {
        return false;
    }

    @Override
    public Node getImmediateChild(ChildKey key) {
        return this;
    }

    @Override
    public Node getChild(Path path) {
        return this;
    }

    /**
     * Drops the child and stays empty, unlike firebase-database, where a non-empty child gives a
     * new node holding it.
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
    public Iterator<NamedNode> iterator() {
        return Collections.emptyIterator();
    }
}
