package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One edge position in the layout dependency graph. targets are the nodes this one is computed
 * from; dependants are the nodes computed from this one.
 */
public class DependencyNode {

    public enum Side { LEFT, RIGHT, TOP, BOTTOM }

    public Side side;

    public int value;

    public boolean resolved;

    public final List<DependencyNode> targets = new ArrayList<>();

    public final List<DependencyNode> dependants = new ArrayList<>();

    /**
     * Fixes the position. A dependant whose only target is this node follows it to the same value.
     */
    public void resolve(int value) {
        this.value = value;
        this.resolved = true;
        for (DependencyNode node : dependants) {
            if (node.targets.size() == 1 && node.targets.get(0) == this) {
                node.resolve(value);
            }
        }
    }

    /**
     * Forgets the links and the resolved value.
     */
    public void clear() {
        targets.clear();
        dependants.clear();
        resolved = false;
        value = 0;
    }
}
