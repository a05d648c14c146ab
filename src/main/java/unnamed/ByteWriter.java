package unnamed;

/** A byte sink that reports its write position. */
public interface ByteWriter {
    int position();
}
