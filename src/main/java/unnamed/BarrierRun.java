/*
 * Resolves a barrier's position in a dependency graph from the edges of the widgets it references.
 * addDependencies links the start node to one edge of each referenced widget, picked by barrier
 * type: left, right, top or bottom. Gone widgets are skipped unless the barrier allows them, and
 * the barrier's own start and end nodes are made dependants of start. applyToSolver then resolves
 * start to the smallest or largest target value plus the margin. applyDimension copies that value
 * into the widget's x or y.
 */
package unnamed;

import android.view.View;

public class BarrierRun extends WidgetRun {

    public BarrierRun(ConstraintWidget widget) {
        super(widget);
    }

    @Override
    public boolean canSkipUpdate() {
        return false;
    }

    @Override
    public void applyToSolver(LinearSystem system) {

        // Types 0 and 2 are the left and top sides (see addDependencies), so they take the
        // minimum; types 1 and 3 take the maximum.
        int type = ((BarrierWidget) widget).getBarrierType();

        // min accumulates the smallest target value; -1 means none seen yet.
        int min = -1;

        int max = 0;
        // Targets are the edge nodes linked in addDependencies, so this must run after they are
        // wired and their values are resolved.
        for (DependencyNode node : start.targets) {
            int value = node.value;
            if (min == -1 || value < min) {
                min = value;
            }
            if (max < value) {
                max = value;
            }
        }

        // Example: target values 10, 30 and 20 with margin 8 resolve to 18 for type 0 and to 38
        // for type 1.
        if (type == 0 || type == 2) {
            start.resolve(min + ((BarrierWidget) widget).getMargin());
        } else {
            start.resolve(max + ((BarrierWidget) widget).getMargin());
        }
    }

    @Override
    public void addDependencies() {
        // Gone widgets are left out unless the barrier allows them.
        if (widget instanceof BarrierWidget) {
            // The start node is flagged resolved as soon as its dependencies are wired.
            this.start.resolved = true;
            BarrierWidget barrierWidget = (BarrierWidget) widget;
            int type = barrierWidget.getBarrierType();
            boolean allowsGoneWidget = barrierWidget.allowsGoneWidget();
            // Each case picks the matching edge node on the referenced widgets. Left uses
            // horizontal.start, right uses horizontal.end, top uses vertical.start and bottom uses
            // vertical.end. A type outside 0 to 3 adds no links and sets no side.
            switch (type) {
                case 0:
                    this.start.side = DependencyNode.Side.LEFT;
                    for (int i = 0; i < barrierWidget.widgetCount; i++) {
                        ConstraintWidget constraintWidget = barrierWidget.widgets[i];
                        // With allowsGoneWidget true, every referenced widget is linked, gone or
                        // not.
                        if (allowsGoneWidget || constraintWidget.getVisibility() != View.GONE) {
                            DependencyNode target = constraintWidget.horizontal.start;
                            // The link runs both ways, so the target notifies start when it
                            // changes and applyToSolver can read the target's value.
                            target.dependants.add(this.start);
                            this.start.targets.add(target);
                        }
                    }
                    // The barrier's own horizontal start and end are made to depend on the
                    // resolved start.
                    addTarget(widget.horizontal.start);
                    addTarget(widget.horizontal.end);
                    break;
                case 1:
                    this.start.side = DependencyNode.Side.RIGHT;
                    for (int i = 0; i < barrierWidget.widgetCount; i++) {
                        ConstraintWidget constraintWidget = barrierWidget.widgets[i];
                        if (allowsGoneWidget || constraintWidget.getVisibility() != View.GONE) {
                            DependencyNode target = constraintWidget.horizontal.end;
                            target.dependants.add(this.start);
                            this.start.targets.add(target);
                        }
                    }
                    addTarget(widget.horizontal.start);
                    addTarget(widget.horizontal.end);
                    break;
                case 2:
                    this.start.side = DependencyNode.Side.TOP;
                    for (int i = 0; i < barrierWidget.widgetCount; i++) {
                        ConstraintWidget constraintWidget = barrierWidget.widgets[i];
                        if (allowsGoneWidget || constraintWidget.getVisibility() != View.GONE) {
                            DependencyNode target = constraintWidget.vertical.start;
                            target.dependants.add(this.start);
                            this.start.targets.add(target);
                        }
                    }
                    addTarget(widget.vertical.start);
                    addTarget(widget.vertical.end);
                    break;
                case 3:
                    this.start.side = DependencyNode.Side.BOTTOM;
                    for (int i = 0; i < barrierWidget.widgetCount; i++) {
                        ConstraintWidget constraintWidget = barrierWidget.widgets[i];
                        if (allowsGoneWidget || constraintWidget.getVisibility() != View.GONE) {
                            DependencyNode target = constraintWidget.vertical.end;
                            target.dependants.add(this.start);
                            this.start.targets.add(target);
                        }
                    }
                    addTarget(widget.vertical.start);
                    addTarget(widget.vertical.end);
                    break;
            }
        }
    }

    @Override
    public void applyDimension() {
        if (widget instanceof BarrierWidget) {
            int type = ((BarrierWidget) widget).getBarrierType();
            // Types 0 and 1 are horizontal barriers, so the value becomes x; types 2 and 3 set y.
            if (type == 0 || type == 1) {
                widget.setX(start.value);
            } else {
                widget.setY(start.value);
            }
        }
    }

    @Override
    public void clearState() {
        // Drops the dimension and the start node's state so the next pass rebuilds them from
        // scratch.
        dimension = null;
        start.clear();
    }

    /**
     * Links in both directions: node depends on start, and node lists start as a target.
     */
    public final void addTarget(DependencyNode node) {
        this.start.dependants.add(node);
        node.targets.add(start);
    }
}
