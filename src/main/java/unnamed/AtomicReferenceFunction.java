/*
 * Wraps an AtomicReference as a two-argument function object whose identity is the wrapped
 * reference. Two instances are equal when their references are equal and their flags match. The
 * hash mixes the reference's hash with fixed terms, and the string form comes from LambdaRenderer.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

public final class AtomicReferenceFunction implements Function2, Serializable {
	public final AtomicReference reference;
	public final boolean nullable;
	public final int arity;

	/**
	 * nullable is always false and arity always 2 for instances built here, so equality in
	 * practice rests on the reference alone.
	 */
	public AtomicReferenceFunction(AtomicReference reference) {
		this.reference = reference;
		this.nullable = false;
		this.arity = 2;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof AtomicReferenceFunction)) return false;

		AtomicReferenceFunction that = (AtomicReferenceFunction) obj;
		boolean nullable = that.nullable;

		return (this.nullable == nullable)
				&& (arity == that.arity)
				&& Intrinsics.areEqual(reference, that.reference)
				&& (AtomicReference.class.equals(AtomicReference.class));
	}

	@Override
	public final int getArity() {
		return 2;
	}

	@Override
	public final int hashCode() {
		// A null reference contributes 0, so hashing does not throw; equals likewise compares
		// references with the null-safe Intrinsics.areEqual.
		int result = (reference != null) ? reference.hashCode() : 0;
		result *= 31;

		int classHash = AtomicReference.class.hashCode();
		result = (result + classHash) * 31 + 113762;

		result = result * 31 + -869290769;
		int nullableHash = nullable ? 1231 : 1237;
		result = result * 31 + nullableHash;
		result = result * 31 + 2;

		return result * 31 + arity;
	}

	@Override
	public final String toString() {
		return LambdaRenderer.renderLambdaToString(this);
	}
}
