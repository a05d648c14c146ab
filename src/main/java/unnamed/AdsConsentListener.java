/*
 * Marker interface that adds no members to the consent base type.
 */
package unnamed;

public interface AdsConsentListener extends ConsentBase {
}
