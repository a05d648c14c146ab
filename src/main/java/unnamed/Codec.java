/*
 * Pairs reading and writing a value with the schema that describes it.
 */
package unnamed;

public interface Codec {
	Object read(Decoder decoder);
	SerialDescriptor getSchema();
	void write(Encoder encoder, Object value);
}
