/*
 * Passes its int unchanged to the ImportWorkoutHandler constructor and adds nothing else.
 */
package unnamed;

public final class DefaultIntState extends ImportWorkoutHandler {
   public DefaultIntState(int value) {
      super(value);
   }
}
