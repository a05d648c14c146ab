package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ExperimentMessage extends GeneratedMessageLite<ExperimentMessage, ExperimentMessageBuilder> implements MessageLiteOrBuilder {
    private static final ExperimentMessage DEFAULT_INSTANCE;
    public static final int EXPERIMENT_ID_FIELD_NUMBER = 1;
    private static volatile Parser<ExperimentMessage> PARSER;
    private String experimentId_ = "";

    static {
        ExperimentMessage experimentMessage = new ExperimentMessage();
        DEFAULT_INSTANCE = experimentMessage;
        GeneratedMessageLite.registerDefaultInstance(ExperimentMessage.class, experimentMessage);
    }

    private ExperimentMessage() {
    }

    public static ExperimentMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ExperimentMessage();
            case NEW_BUILDER:
                return new ExperimentMessageBuilder(DEFAULT_INSTANCE);
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001Ȉ", new Object[]{"experimentId_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ExperimentMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (ExperimentMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
}
