package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ValueMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final ValueMessage DEFAULT_INSTANCE;
    private static volatile Parser<ValueMessage> PARSER;
    public static final int VALUE_FIELD_NUMBER = 1;
    private int value_;

    static {
        ValueMessage instance = new ValueMessage();
        DEFAULT_INSTANCE = instance;
        registerDefaultInstance(ValueMessage.class, instance);
    }

    public static ValueMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ValueMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        Object result;
        switch(method) {
            case NEW_MUTABLE_INSTANCE:
                result = new ValueMessage();
                break;
            case NEW_BUILDER:
                result = new ValueMessage2(defaultInstance());
                break;
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"value_"};
                result = newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0004", objects);
                break;
            case GET_DEFAULT_INSTANCE:
                result = DEFAULT_INSTANCE;
                break;
            case GET_PARSER:
                Parser parser = PARSER;
                if(parser == null) {
                    synchronized(ValueMessage.class) {
                        parser = PARSER;
                        if(parser == null) {
                            parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                result = parser;
                break;
            case GET_MEMOIZED_IS_INITIALIZED:
                result = Byte.valueOf((byte)1);
                break;
            case SET_MEMOIZED_IS_INITIALIZED:
                result = null;
                break;
            default:
                throw new UnsupportedOperationException();
        }

        return result;
    }

    public final int getValue() {
        return this.value_;
    }
}
