// Stand-in for the animatable that a library role of TaggedValue3 (kind 1, beside a StreamHandle) keeps (a library role, not used by the app).
package unnamed;

public interface AnimationTarget {
}
