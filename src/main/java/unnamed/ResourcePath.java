/*
 * Slash-separated path whose segments live in BasePath; parse builds one from a string,
 * toPathString joins it back, and withSegments lets inherited operations return ResourcePath.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ResourcePath extends BasePath {
  public static final ResourcePath EMPTY = new ResourcePath(Collections.emptyList());

  public ResourcePath(List segments) {
    super(segments);
  }

  public static ResourcePath parse(String key) {
    // A key with "//" is rejected outright, while a single leading or trailing slash is accepted.
    if (key.contains("//")) {
      throw new IllegalArgumentException(StringHelper.concat("Invalid path (", key, "). Paths must not contain // in them."));
    }

    String[] components = key.split("/");
    List<String> segments = new ArrayList<>(components.length);
    for (String component : components) {
      // Empty pieces are dropped: "/a/b/" yields the segments a and b, which print back as "a/b",
      // and an empty key yields no segments.
      if (!component.isEmpty()) {
        segments.add(component);
      }
    }

    return new ResourcePath(segments);
  }

  @Override
  public final BasePath withSegments(List segments) {
    return new ResourcePath(segments);
  }

  @Override
  public final String toPathString() {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < segments.size(); i++) {
      if (i > 0) sb.append("/");
      sb.append((String) segments.get(i));
    }
    return sb.toString();
  }
}
