/*
 * Abstract type that adds nothing to TaskBase and exists for subclasses to extend.
 */
package unnamed;

public abstract class AbstractBaseEntity extends TaskBase {
}
