// Stand-in for a library's emitted event (library not identified: R8-merged into CompositeHandler's call()).
package unnamed;

public class SinkEvent {
}
