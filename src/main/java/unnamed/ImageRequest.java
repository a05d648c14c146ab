package unnamed;

/** The request whose bitmap a BitmapCallback receives. */
public interface ImageRequest {
}
