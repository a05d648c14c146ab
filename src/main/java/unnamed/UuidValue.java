/*
 * Immutable 128-bit UUID held as two longs. Ordering treats both halves as unsigned, equality
 * compares both fields, and toString prints the 36-character hyphenated hex layout. Java
 * serialization writes a separate form object in its place.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class UuidValue implements Comparable, Serializable {
	public static final UuidValue NIL = new UuidValue(0L, 0L);

	public final long mostSignificantBits;
	public final long leastSignificantBits;

	public UuidValue(long mostSignificantBits, long leastSignificantBits)
	{
		this.mostSignificantBits = mostSignificantBits;
		this.leastSignificantBits = leastSignificantBits;
	}

	@Override
	public final int compareTo(Object other) {
		UuidValue that = (UuidValue)other;
		// The cast runs first, so a non-UuidValue throws ClassCastException, while null passes the
		// cast and fails this check. XOR with Long.MIN_VALUE flips the sign bit:
		// 0x8000000000000000 becomes 0 and 1 becomes MIN_VALUE + 1, so the former sorts after the
		// latter.
		Intrinsics.checkNotNullParameter(that, "other");
		// unsigned comparison of the high bits, then of the low bits
		return this.mostSignificantBits != that.mostSignificantBits ? Long.compare(this.mostSignificantBits ^ Long.MIN_VALUE, that.mostSignificantBits ^ Long.MIN_VALUE) : Long.compare(this.leastSignificantBits ^ Long.MIN_VALUE, that.leastSignificantBits ^ Long.MIN_VALUE);
	}

	@Override
	public final boolean equals(Object other) {
		if(this == other) {
			return true;
		} else if(!(other instanceof UuidValue)) {
			return false;
		} else {
			UuidValue that = (UuidValue)other;
			return this.mostSignificantBits == that.mostSignificantBits && this.leastSignificantBits == that.leastSignificantBits;
		}
	}

	@Override
	public final int hashCode() {
		// Because >>> binds tighter than ^, this equals Long.hashCode(msb ^ lsb), so swapping the
		// two halves gives the same hash.
		return (int)(this.mostSignificantBits ^ this.leastSignificantBits ^ (this.mostSignificantBits ^ this.leastSignificantBits) >>> 32);
	}

	@Override
	public final String toString() {
		// 36 characters: four dash-separated groups of hex digits plus the last group
		byte[] bytes = new byte[36];
		// The first long fills positions 0 to 7, 9 to 12 and 14 to 17, and the second fills 19 to
		// 22 and 24 to 35. Byte 45 is the ASCII hyphen at 8, 13, 18 and 23.
		PowerProfileUtils.writeEncodedBytes(this.mostSignificantBits, bytes, 0, 0, 4);
		bytes[8] = 45;
		PowerProfileUtils.writeEncodedBytes(this.mostSignificantBits, bytes, 9, 4, 6);
		bytes[13] = 45;
		PowerProfileUtils.writeEncodedBytes(this.mostSignificantBits, bytes, 14, 6, 8);
		bytes[18] = 45;
		PowerProfileUtils.writeEncodedBytes(this.leastSignificantBits, bytes, 19, 0, 2);
		bytes[23] = 45;
		PowerProfileUtils.writeEncodedBytes(this.leastSignificantBits, bytes, 24, 2, 8);
		return Strings2.decodeToString(bytes);
	}

	/**
	 * Serialization writes a UuidSerialForm that carries both halves instead of this object.
	 */
	private final Object writeReplace() {
		UuidSerialForm form = new UuidSerialForm();
		form.mostSignificantBits = this.mostSignificantBits;
		form.leastSignificantBits = this.leastSignificantBits;
		return form;
	}
}
