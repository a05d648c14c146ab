// Stand-in for androidx.core's TextDirectionHeuristicsCompat$TextDirectionAlgorithm (androidx.core is served, but the algorithm interface is private).
package unnamed;

public interface DirectionAlgorithm {
}
