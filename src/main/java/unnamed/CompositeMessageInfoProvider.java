/*
 * Combines several MessageInfoProvider instances, asking each in array order and delegating to the
 * first that supports a class.
 */
package unnamed;

public final class CompositeMessageInfoProvider implements MessageInfoProvider {
    /**
     * Must be assigned before use. An empty array makes isSupported return false and makes
     * messageInfoFor throw.
     */
    public MessageInfoProvider[] factories;

    @Override
    public final boolean isSupported(Class cls) {
        for (MessageInfoProvider factory : this.factories) {
            if (factory.isSupported(cls)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final MessageInfoData messageInfoFor(Class cls) {
        MessageInfoProvider[] providers = this.factories;
        int length = providers.length;
        // When two providers support a class, only the earlier one answers. With no match, an
        // UnsupportedOperationException names the class.
        for (int i = 0; i < length; i++) {
            MessageInfoProvider factory = providers[i];
            if (factory.isSupported(cls)) {
                return factory.messageInfoFor(cls);
            }
        }
        String name = cls.getName();
        StringBuilder stringBuilder = new StringBuilder("No factory is available for message type: ");
        stringBuilder.append(name);
        throw new UnsupportedOperationException(stringBuilder.toString());
    }
}
