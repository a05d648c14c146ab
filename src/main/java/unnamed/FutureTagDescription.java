/*
 * Builds a text description of a future from its completer: the completer's tag while
 * future.a.get() still returns one, else a fixed message that the future will fail.
 */
package unnamed;

public final class FutureTagDescription extends v0 {
    public final kj future;

    public FutureTagDescription(kj future) {
        this.future = future;
    }

    @Override
    public final String g() {
        hj completer = (hj) this.future.a.get();
        String description;
        if (completer == null) {
            description = "Completer object has been garbage collected, future will fail soon";
        } else {
            description = "tag=[" + completer.a + "]";
        }

        return description;
    }
}
