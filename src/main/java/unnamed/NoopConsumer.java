package unnamed;

import java.util.function.Consumer;

/**
 * A consumer that does nothing with what it is given.
 */
public final class NoopConsumer implements Consumer {

    @Override
    public final void accept(Object obj) {
    }
}
