package unnamed;

import java.util.ArrayList;

/**
 * A list of workout steps: a workout's warm-up, main or extra blocks, or the sub-steps of a step.
 */
public class BlockList extends ArrayList<WorkoutStep> {
}
