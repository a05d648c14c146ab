// Stand-in for the value holder of com.google.api.client.util.Objects.ToStringHelper (google-http-client is
// served, but the holder is private there): one name=value pair of a toString, linked to the next.
package unnamed;

public final class LinkedNode {
    public Object name;
    public Object value;
    public Object next;

    public LinkedNode(int kind) {
    }
}
