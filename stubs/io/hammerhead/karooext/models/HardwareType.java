// Stand-in for Hammerhead karoo-ext 1.1.6 (io.hammerhead.karooext; published only on GitHub Packages, served by
// no registry). Plain host-program stand-in: only the members the app uses.
package io.hammerhead.karooext.models;

/** Which Karoo the app runs on (UNKNOWN when not on one). */
public enum HardwareType {
    UNKNOWN, K2, KAROO
}
