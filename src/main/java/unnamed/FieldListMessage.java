package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class FieldListMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final FieldListMessage DEFAULT_INSTANCE;
    public static final int FIELDS_FIELD_NUMBER = 2;
    private static volatile Parser<FieldListMessage> PARSER;
    private Internal.ProtobufList<FieldEntryMessage> fields_ = GeneratedMessageLite.emptyProtobufList();

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg1, Object arg2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new FieldListMessage();
            case NEW_BUILDER:
                return new FieldListMessageBuilder(DEFAULT_INSTANCE);
            case BUILD_MESSAGE_INFO:
                Object[] objArr = {"fields_", FieldEntryMessage.class};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0002\u0002\u0001\u0000\u0001\u0000\u0002\u001b", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (FieldListMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            DefaultInstanceBasedParser defaultInstanceBasedParser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = defaultInstanceBasedParser;
                            parser = defaultInstanceBasedParser;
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

    static {
        FieldListMessage fieldListMessage = new FieldListMessage();
        DEFAULT_INSTANCE = fieldListMessage;
        GeneratedMessageLite.registerDefaultInstance(FieldListMessage.class, fieldListMessage);
    }

    public static FieldListMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
