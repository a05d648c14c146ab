// Stand-in for Guava's ImmutableCollection.Builder.expandedCapacity (package-private in the served jar), as TaggedValue3's map-builder role calls it: at least the needed size, else grown by half plus one.
package unnamed;

public class CapacityMath {
    public static int expandedCapacity(int oldCapacity, int minCapacity) {
        return Math.max(minCapacity, oldCapacity + (oldCapacity >> 1) + 1);
    }
}
