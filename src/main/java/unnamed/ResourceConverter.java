package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

/**
 * Turns one decoded resource into another, as ImportWorkoutHandler's drawable role serves it.
 */
public interface ResourceConverter {
    Resource transformBitmapDrawable(Resource resource, Options options);
}
