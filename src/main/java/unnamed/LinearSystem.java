package unnamed;

/**
 * The linear equation system a layout solver fills. WidgetRun.applyToSolver receives it; the
 * runs here resolve their nodes directly and add no equations to it.
 */
public class LinearSystem {
}
