/*
 * Identifies a database by project id and database name, ordered by project id first and then by
 * name, so ("a","z") sorts before ("b","a"). Equality needs exactly this class and both strings
 * equal, which matches the hash taken over both.
 */
package unnamed;

public final class DatabaseId implements Comparable {
    public final String projectId;
    public final String databaseName;

    public DatabaseId(String projectId, String databaseName) {
        this.projectId = projectId;
        this.databaseName = databaseName;
    }

    @Override
    public int compareTo(Object o) {
        DatabaseId that = (DatabaseId)o;
        int cmp = this.projectId.compareTo(that.projectId);
        if(cmp != 0) {
            return cmp;
        }
        return this.databaseName.compareTo(that.databaseName);
    }

    public boolean equals(Object o) {
        return this == o || o != null && DatabaseId.class == o.getClass() && this.projectId.equals(((DatabaseId)o).projectId) && this.databaseName.equals(((DatabaseId)o).databaseName);
    }

    public int hashCode() {
        return (this.projectId.hashCode() + 0) * 31 + this.databaseName.hashCode();
    }

    public String toString() {
        return ErrorReporter.appendField(new StringBuilder("DatabaseId(").append(this.projectId).append(", "), this.databaseName, ")");
    }
}
