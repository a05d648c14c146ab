// Stand-in for protobuf's output stream as the merged proto writers take it (unserved protobuf variant): not written to by the number joiner.
package unnamed;

public class ProtoOutput {
}
