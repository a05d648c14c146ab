/*
 * Mutable holder for a key, an attribute map, an enabled flag and a Glide resource, with no
 * behaviour.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;

import java.util.HashMap;

public final class EntryData {

    public String key;

    public HashMap attributes;

    public boolean enabled;

    public Resource value;
}
