// Stand-in for Hammerhead karoo-ext 1.1.6 (io.hammerhead.karooext; published only on GitHub Packages, served by
// no registry). Plain host-program stand-in: only the members the app uses.
package io.hammerhead.karooext.models;

import java.util.List;

/** Beeps the host plays: one tone after another. */
public class PlayBeepPattern extends KarooEffect {
    /** A tone of durationMs milliseconds at frequency Hz; a null frequency is silence. */
    public static class Tone {
        public final int durationMs;
        public final Integer frequency;

        public Tone(int durationMs, Integer frequency) {
            this.durationMs = durationMs;
            this.frequency = frequency;
        }
    }

    public final List<Tone> tones;

    public PlayBeepPattern(List<Tone> tones) {
        this.tones = tones;
    }
}
