// Stand-in for the AutoValue record that TaggedValue3's builder role builds (a library role, not used by the app); plain data.
package unnamed;

public class ResultRecord {
    public final String name;
    public final Long value;
    public final int count;

    public ResultRecord(String name, Long value, int count) {
        this.name = name;
        this.value = value;
        this.count = count;
    }
}
