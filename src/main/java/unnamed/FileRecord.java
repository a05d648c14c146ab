/*
 * Pairs a file name with its raw bytes, and compares and hashes records by the byte contents
 * rather than by array identity.
 */
package unnamed;

import java.util.Arrays;

public final class FileRecord extends FileBase {
    public final String filename;
    public final byte[] contents;

    public FileRecord(String filename, byte[] contents) {
        this.filename = filename;
        this.contents = contents;
    }

    @Override // java.lang.Object
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof FileBase) {
            FileRecord fileRecord = (FileRecord) o;
            // Arrays.equals compares the bytes element by element. Two records with equal names
            // and equal bytes therefore match even when they hold different arrays.
            return this.filename.equals(fileRecord.filename) && Arrays.equals(this.contents, fileRecord.contents);
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Mixes the name hash with 1000003 and then XORs in the contents hash. It agrees with
        // equals because both use the same two fields.
        return (this.filename.hashCode() ^ 1000003) * 1000003 ^ Arrays.hashCode(this.contents);
    }

    @Override // java.lang.Object
    public final String toString() {
        String str = this.filename;
        return "File{filename=" + str + ", contents=" + Arrays.toString(this.contents) + "}";
    }
}
