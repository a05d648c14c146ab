/*
 * Serializable triple of final references, with element-wise equality through
 * RuntimeChecks.areEqual, a 31-based hash and a parenthesised string form.
 */
package unnamed;

import java.io.Serializable;

public final class ValueTriple implements Serializable {
	public final Object first;

	public final Object second;

	public final Object third;

	public ValueTriple(Object first, Object second, Object third) {
		this.first = first;
		this.second = second;
		this.third = third;
	}

	@Override
	public final boolean equals(Object object) {
		if (this == object) {
			return true;
		}

		// instanceof also rejects null.
		if (!(object instanceof ValueTriple)) {
			return false;
		}

		final ValueTriple triple = (ValueTriple) object;

		if (!RuntimeChecks.areEqual(first, triple.first)) {
			return false;
		}

		if (!RuntimeChecks.areEqual(second, triple.second)) {
			return false;
		}

		if (!RuntimeChecks.areEqual(third, triple.third)) {
			return false;
		}

		return true;
	}

	@Override
	public final int hashCode() {
		Object first = this.first;
		// The hash is (h1*31 + h2)*31 + h3, with null counted as 0. For example, hashes 1, 2 and 3
		// give (31+2)*31+3 = 1026.
		int hashCode = (first == null ? 0 : first.hashCode()) * 31;

		Object second = this.second;
		hashCode = (hashCode + (second == null ? 0 : second.hashCode())) * 31;

		Object third = this.third;

		return hashCode + (third != null ? third.hashCode() : 0);
	}

	@Override
	public final String toString() {
		// String concatenation prints null elements as null, for example (a, null, 3).
		return "(" + first + ", " + second + ", " + third + ")";
	}
}
