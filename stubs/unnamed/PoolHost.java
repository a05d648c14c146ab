// Stand-in for the library scope object that TaggedValue3 kind 6 keeps beside its pool (a library role, not used by the app).
package unnamed;

public interface PoolHost {
}
