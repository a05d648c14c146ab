package unnamed;

/**
 * A stored file's metadata as StateHolder's kind 7 reads it from the storage JSON: a the name, c the update
 * time, and as StateHolder values (busy when given) b the content type, d cache control, e content
 * disposition, f content encoding, g content language and h the custom metadata map.
 */
public final class FileMetadata {
    public String a;
    public StateHolder b;
    public String c;
    public StateHolder d;
    public StateHolder e;
    public StateHolder f;
    public StateHolder g;
    public StateHolder h;
}
