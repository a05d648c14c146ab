/*
 * Lists the kinds of target a search can have, plus an unset marker.
 */
package unnamed;

public enum SearchTargetType {
    QUERY,
    DOCUMENTS,
    TARGETTYPE_NOT_SET;
    
    private SearchTargetType() {
    }
}
