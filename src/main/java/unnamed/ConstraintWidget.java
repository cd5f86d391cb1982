package unnamed;

/**
 * A laid-out widget: its visibility, its position and the start/end nodes of each axis.
 */
public class ConstraintWidget {

    /**
     * The start and end nodes of one axis.
     */
    public static class Axis {
        public final DependencyNode start = new DependencyNode();
        public final DependencyNode end = new DependencyNode();
    }

    public final Axis horizontal = new Axis();

    public final Axis vertical = new Axis();

    // A View visibility value: 0 visible, 4 invisible, 8 gone.
    public int visibility;

    public int x;

    public int y;

    public int getVisibility() {
        return visibility;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }
}
