package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.Internal;

/** A change to one or more watched targets. */
public final class WatchTargetChange extends CoreUtils
{
	public final DiffStatus changeType;
	public final Internal.IntList targetIds;
	public final GrpcStatus cause;
	public final ByteString resumeToken;

	/**
	 * A cause may only be given for a removal; an OK cause is not kept.
	 *
	 * @param changeType  the type of change that occurred.
	 * @param targetIds   the target IDs affected by the change.
	 * @param resumeToken the resume token to use from now on.
	 * @param cause       the error that occurred, if any.
	 */
	public WatchTargetChange(DiffStatus changeType, Internal.IntList targetIds, ByteString resumeToken, GrpcStatus cause)
	{
		// A cause is allowed only for a Removed change. Any other combination is rejected.
		EmptyByteArrays.checkArgument(cause == null || changeType == DiffStatus.Removed,
		                  "Got cause for a target change that was not a removal");

		this.changeType = changeType;
		this.targetIds = targetIds;
		this.resumeToken = resumeToken;
		// An OK status is stored as null, so equals and hashCode treat it like no cause.
		if(cause == null || (cause).isOk())
		{
			this.cause = null;

		}else {
			this.cause = cause;
		}
	}

	@Override
	public final boolean equals(Object o)
	{
		if (this == o) {
			return true;
		}
		// Exact class match, so a subclass instance never equals this one.
		if (o == null || o.getClass() != WatchTargetChange.class)
		{
			return false;
		}
		WatchTargetChange that = (WatchTargetChange)o;

		if (changeType != that.changeType) {
			return false;
		}
		if (!targetIds.equals(that.targetIds)) {
			return false;
		}
		if (!resumeToken.equals(that.resumeToken)) {
			return false;
		}

		if (cause != null)
		{
			// Causes are compared by code only, which matches hashCode.
			return that.cause != null && this.cause.code.equals(that.cause.code);
		}
		else
		{
			return that.cause == null;
		}
	}

	@Override
	public final int hashCode()
	{
		return ((changeType.hashCode() * 31 + targetIds.hashCode()) * 31 + resumeToken
			.hashCode()) * 31 + (cause != null ? cause.code.hashCode() : 0);
	}

	@Override
	public final String toString() {
		// resumeToken and cause are left out of the text.
		return "WatchTargetChange{" +
			"changeType=" + changeType +
			", targetIds=" +
			targetIds +
			'}';
	}
}
