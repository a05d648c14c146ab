/*
 * Map entry that is also a tree node, with parent and child links and a height, and a member of a
 * circular doubly linked list through prev and next. The key-less constructor makes a header whose
 * prev and next point to itself. The other constructor splices a new node between given
 * neighbours. equals and hashCode follow the Map.Entry contract, and setValue rejects null unless
 * allowNullValues is set.
 */
package unnamed;

import java.util.Map;

public final class TreeNode implements Map.Entry {
    public TreeNode left;
    
    public TreeNode right;
    
    public TreeNode parent;
    
    public TreeNode prev;
    
    public TreeNode next;
    
    public final Object key;
    
    public final boolean allowNullValues;
    
    /**
     * Starts at 1 for inserted nodes and 0 for the header; nothing in this class changes it.
     */
    public int height;
    
    public Object value;
    
    public TreeNode(boolean allowNullValues) {
        super();
        this.key = null;
        this.allowNullValues = allowNullValues;
        this.prev = this;
        this.next = this;
    }
    
    // Links the new node between prev and next.
    public TreeNode(boolean allowNullValues, TreeNode parent, Object key, TreeNode next, TreeNode prev) {
        super();
        this.parent = parent;
        this.key = key;
        this.allowNullValues = allowNullValues;
        this.height = 1;
        this.next = next;
        this.prev = prev;
        // Patching both neighbours keeps the ring closed. With an empty list, where prev and next
        // are both the header, the header ends up pointing to the new node both ways.
        prev.next = this;
        next.prev = this;
    }
    
    @Override
    public final boolean equals(Object o) {
        boolean result = false;
        if (o instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) o;
            if (this.key == null ? entry.getKey() == null : this.key.equals(entry.getKey())) {
                if (this.value == null ? entry.getValue() == null : this.value.equals(entry.getValue())) {
                    result = true;
                }
            }
        }
        return result;
    }
    
    @Override
    public final Object getKey() {
        return this.key;
    }
    
    @Override
    public final Object getValue() {
        return this.value;
    }
    
    @Override
    public final int hashCode() {
        int keyHash = this.key == null ? 0 : this.key.hashCode();
        int valueHash = this.value == null ? 0 : this.value.hashCode();
        // XOR of the key and value hashes, with null counting as 0, so entries equal under equals
        // hash alike.
        return valueHash ^ keyHash;
    }
    
    @Override
    public final Object setValue(Object newValue) {
        if (newValue == null) {
            if (!this.allowNullValues) {
                throw new NullPointerException("value == null");
            }
        }
        Object oldValue = this.value;
        this.value = newValue;
        return oldValue;
    }
    
    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }
}
