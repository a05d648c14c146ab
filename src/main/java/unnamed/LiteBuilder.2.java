package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class LiteBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder
{

	/**
	 * All builder behaviour comes from GeneratedMessageLite.Builder over the given message.
	 */
	public LiteBuilder(GeneratedMessageLite m)
	{
		super(m);
	}
}
