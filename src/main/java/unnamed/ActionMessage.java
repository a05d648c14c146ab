package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ActionMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static final int ACTION_URL_FIELD_NUMBER = 1;
    private static final ActionMessage DEFAULT_INSTANCE;
    private static volatile Parser<ActionMessage> PARSER;
    private String actionUrl_ = "";

    static {
        ActionMessage messageLite = new ActionMessage();
        DEFAULT_INSTANCE = messageLite;
        GeneratedMessageLite.registerDefaultInstance(ActionMessage.class, messageLite);
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ActionMessage();
            case NEW_BUILDER:
                return new ActionMessageBuilder(DEFAULT_INSTANCE);
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001Ȉ", new Object[]{"actionUrl_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ActionMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (ActionMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static ActionMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getActionUrl() {
        return this.actionUrl_;
    }

    public static ActionMessage getSharedInstance() {
        return DEFAULT_INSTANCE;
    }
}
