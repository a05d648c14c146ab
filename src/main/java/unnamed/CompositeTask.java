/*
 * Layout node whose type is chosen by the kind of run it belongs to. It takes a value once and
 * then tells each dependent.
 */
package unnamed;

import java.util.ArrayList;

public class CompositeTask extends LayoutNode {

    public int depth;

    public CompositeTask(LayoutRun run) {
        super(run);
        // Type 2 for a HorizontalRun, 3 for any other run.
        if (run instanceof HorizontalRun) {
            this.type = 2;
        } else {
            this.type = 3;
        }
    }

    @Override
    public final void resolve(int i) {
        // Later calls keep the first value and don't notify dependents again.
        if (this.resolved) {
            return;
        }
        this.resolved = true;
        this.value = i;
        for (NodeDependency dependency : (ArrayList<NodeDependency>) this.dependents) {
            dependency.link(dependency);
        }
    }
}
