package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.Timestamp;

public final class Record extends GeneratedMessageLite implements MessageLiteOrBuilder{

    public static final int NAME_FIELD_NUMBER = 1;
    public static final int VERSION_FIELD_NUMBER = 2;
    private static final Record DEFAULT_INSTANCE;
    private static volatile Parser<Record> PARSER;
    private int bitField0_;
    private Timestamp version_;
    private String name_ = "";

    // /* Property setter for `name` */
    public static void setName(Record record, String name) {
        record.getClass();
        name.getClass();
        record.name_ = name;
    }

    // /* Property setter for `version` */
    public static void setVersion(Record record, Timestamp version) {
        record.getClass();
        version.getClass();
        record.version_ = version;
        record.bitField0_ |= 1;
    }

    @Override
    public final Object
    dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Record();
            case NEW_BUILDER:
                return new RecordProtoBuilder(defaultInstance());
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"bitField0_", "name_", "version_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\u1009\u0000", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (Record.class) {
                        parser = PARSER;
                        if (parser == null) {
                            DefaultInstanceBasedParser defaultParser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            parser = defaultParser;
                            PARSER = parser;
                        }
                    }
                }

                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
        }

        throw new UnsupportedOperationException();
    }

    // /* Property getter for `name` */
    public final String
    getName() {
        String name = this.name_;
        return name;
    }

    // /* Property getter for `version` */
    public final Timestamp
    getVersion() {
        Timestamp version = this.version_;
        if (version == null) {
            return Timestamp.getDefaultInstance();
        } else {
            return version;
        }
    }

    public static Record defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static RecordProtoBuilder
    newBuilder() {
        return (RecordProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Record getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        DEFAULT_INSTANCE = new Record();
        GeneratedMessageLite.registerDefaultInstance(Record.class, DEFAULT_INSTANCE);
    }

}
