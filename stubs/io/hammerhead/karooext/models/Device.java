// Stand-in for Hammerhead karoo-ext 1.1.6 (io.hammerhead.karooext; published only on GitHub Packages, served by
// no registry). Plain host-program stand-in: only the members the app uses.
package io.hammerhead.karooext.models;

import java.util.List;

/** A sensor an extension offers to the host. */
public class Device {
    public final String extension;
    public final String uid;
    public final List<String> dataTypes;
    public final String displayName;

    public Device(String extension, String uid, List<String> dataTypes, String displayName) {
        this.extension = extension;
        this.uid = uid;
        this.dataTypes = dataTypes;
        this.displayName = displayName;
    }
}
