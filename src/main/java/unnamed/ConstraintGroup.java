/*
 * Collects widgets that are measured together along one orientation and runs a solver over them.
 * applyGroup moves this group's widgets into another group and records that group's id in groupId.
 * mergeGroups later uses that id to merge into the matching group of a list, and drops groups left
 * without widgets. measure loads the group's parent and widgets into the given solver, minimizes
 * it and returns the span along the requested axis, resetting the solver before and after.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class ConstraintGroup {
    public static int idCounter;
    /**
     * Id of the group this one was merged into; -1 makes mergeGroups skip merging.
     */
    public int groupId;
    public int id;
    public ArrayList measured;
    public int orientation;
    public ArrayList widgets;

    public final void mergeGroups(ArrayList arrayList) {
        int size = this.widgets.size();
        // Merging needs both a target id and at least one widget; an empty group is removed from
        // the list instead.
        if (this.groupId != -1 && size > 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                ConstraintGroup constraintGroup = (ConstraintGroup) arrayList.get(i);
                if (this.groupId == constraintGroup.id) {
                    applyGroup(this.orientation, constraintGroup);
                }
            }
        }
        if (size == 0) {
            arrayList.remove(this);
        }
    }

    /**
     * i selects the axis: 0 returns the parent's right minus left, any other value its bottom
     * minus top, so left 10 and right 110 give 100. An empty group returns 0 without touching the
     * solver.
     */
    public final int measure(WidgetContainer widgetContainer, int i) {
        ArrayList arrayList = this.widgets;
        int size = arrayList.size();
        if (size == 0) {
            return 0;
        }
        // The parent of the first widget is taken as the container for the whole group.
        GroupContainer groupContainer = (GroupContainer) ((Widget) arrayList.get(0)).parent;
        widgetContainer.reset();
        groupContainer.addToSolver(widgetContainer, false);
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            ((Widget) arrayList.get(i2)).addToSolver(widgetContainer, false);
        }
        // Chain constraints are added only for the axis being measured and only when the parent
        // has chains on that axis.
        if (i == 0 && groupContainer.horizontalChainsSize > 0) {
            ChainHelper.applyChainConstraints(groupContainer, widgetContainer, arrayList, 0);
        }
        if (i == 1 && groupContainer.verticalChainsSize > 0) {
            ChainHelper.applyChainConstraints(groupContainer, widgetContainer, arrayList, 1);
        }
        // A solver failure is printed and measuring goes on, reading whatever values the solver
        // holds.
        try {
            widgetContainer.minimize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // measured is rebuilt on every call with one entry per widget, in widget order.
        this.measured = new ArrayList();
        for (int i3 = 0; i3 < arrayList.size(); i3++) {
            Widget widget = (Widget) arrayList.get(i3);
            InsetsHolder$type result = new InsetsHolder$type(13);
            new WeakReference(widget);
            WidgetContainer.getVariableValue(widget.left);
            WidgetContainer.getVariableValue(widget.top);
            WidgetContainer.getVariableValue(widget.right);
            WidgetContainer.getVariableValue(widget.bottom);
            WidgetContainer.getVariableValue(widget.baseline);
            this.measured.add(result);
        }
        if (i == 0) {
            int n = WidgetContainer.getVariableValue(groupContainer.left);
            int n2 = WidgetContainer.getVariableValue(groupContainer.right);
            // The solver is reset after reading, so the next measure starts from an empty system.
            widgetContainer.reset();
            return n2 - n;
        }
        int n3 = WidgetContainer.getVariableValue(groupContainer.top);
        int n4 = WidgetContainer.getVariableValue(groupContainer.bottom);
        widgetContainer.reset();
        return n4 - n3;
    }

    /**
     * Adds each widget to the other group, skipping ones already there. It tags each widget with
     * that group's id as its horizontal group when i is 0, otherwise as its vertical group.
     */
    public final void applyGroup(int i, ConstraintGroup constraintGroup) {
        ArrayList arrayList = this.widgets;
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Widget widget = (Widget) it.next();
            ArrayList arrayList2 = constraintGroup.widgets;
            if (!arrayList2.contains(widget)) {
                arrayList2.add(widget);
            }
            int i2 = constraintGroup.id;
            if (i == 0) {
                widget.horizontalGroup = i2;
            } else {
                widget.verticalGroup = i2;
            }
        }
        this.groupId = constraintGroup.id;
    }

    @Override
    public final String toString() {
        // Orientation 0, 1 and 2 print as Horizontal, Vertical and Both, and anything else as
        // Unknown; the id and each widget's debugName follow.
        String str = this.orientation == 0 ? "Horizontal" : this.orientation == 1 ? "Vertical" : this.orientation == 2 ? "Both" : "Unknown";
        StringBuilder sb = new StringBuilder(str + " [");
        String f = StringUtils.appendAndBuild(this.id, "] <", sb);
        Iterator it = this.widgets.iterator();
        while (it.hasNext()) {
            f = TextUtil.builderOf(f, " ").append(((Widget) it.next()).debugName).toString();
        }
        return ErrorReporter.concat(f, " >");
    }
}
