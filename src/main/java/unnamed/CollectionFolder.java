/*
 * Base for codecs that decode a collection element by element into a mutable accumulator and then
 * turn it into the result. collect opens a structure, passes each decoded index to accumulate
 * until the decoder returns -1, closes the structure and calls finish.
 */
package unnamed;

import java.util.Iterator;

public abstract class CollectionFolder implements Codec {
	@Override
	public Object read(Decoder decoder) {
		return collect(decoder);
	}

	public final Object collect(final Decoder decoder) {
		Object base = createAccumulator();
		// Indexes are shifted by the accumulator's starting size, so entries go after existing
		// ones; for example, size 3 and index 0 give slot 3.
		int builderSize = sizeOf(base);

		CompositeDecoder compositeDecoder = decoder.beginStructure(getSchema());

		while (true) {
			int index = compositeDecoder.decodeElementIndex(getSchema());

			if(index == -1)
				break;

			accumulate(compositeDecoder, builderSize + index, base, true);
		}

		compositeDecoder.endStructure(getSchema());
		return finish(base);
	}

	public abstract Object createAccumulator();
	public abstract int sizeOf(Object accumulator);
	public abstract Iterator iterator(Object accumulator);
	public abstract int count(Object accumulator);
	public abstract void accumulate(CompositeDecoder compositeDecoder, int index, Object accumulator, boolean checkIndex);
	public abstract Object copy(Object accumulator);
	public abstract Object finish(Object accumulator);

}
