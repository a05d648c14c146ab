/*
 * Immutable holder for one ProfileFetchState, set at construction.
 */
package unnamed;

public final class SourceHolder {
	public final ProfileFetchState source;
	
	public SourceHolder(ProfileFetchState source)
	{
		this.source = source;
	}
}
