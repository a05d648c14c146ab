/*
 * Single-method test that answers whether a given Candidate is accepted.
 */
package unnamed;

public interface ItemPredicate {
    boolean accepts(Candidate candidate);
}
