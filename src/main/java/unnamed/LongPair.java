/*
 * Holds two long bounds, lower and upper, without checking their order.
 */
package unnamed;

public final class LongPair {

  public final long lowerBound;

  public final long upperBound;

  public LongPair(long lowerBound, long upperBound) {
    this.lowerBound = lowerBound;
    this.upperBound = upperBound;
  }
}
