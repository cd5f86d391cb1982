package unnamed;

/**
 * Dependency-graph run of one widget: links its nodes to others and writes the solved position
 * back to the widget.
 */
public abstract class WidgetRun {

    public final ConstraintWidget widget;

    public final DependencyNode start = new DependencyNode();

    // Size node of the run; null when it has none.
    public DependencyNode dimension;

    public WidgetRun(ConstraintWidget widget) {
        this.widget = widget;
    }

    public abstract boolean canSkipUpdate();

    public abstract void applyToSolver(LinearSystem system);

    public abstract void addDependencies();

    public abstract void applyDimension();

    public abstract void clearState();
}
