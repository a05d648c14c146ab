// Stand-in for Hammerhead karoo-ext 1.1.6 (io.hammerhead.karooext; published only on GitHub Packages, served by
// no registry). Plain host-program stand-in: only the members the app uses.
package io.hammerhead.karooext.models;

/** An event an extension reports to the Karoo host: its kind ("extension-closed", ...) and a text to show. */
public class ExtensionEvent extends KarooEffect {
    public final String type;
    public final String message;

    public ExtensionEvent(String type, String message) {
        this.type = type;
        this.message = message;
    }
}
