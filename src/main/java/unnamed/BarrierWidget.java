package unnamed;

/**
 * A widget placed at the outer edge of the widgets it references, on one side plus a margin.
 */
public class BarrierWidget extends ConstraintWidget {

    // 0 left, 1 right, 2 top, 3 bottom.
    public int barrierType;

    public int margin;

    public boolean allowsGoneWidget;

    public ConstraintWidget[] widgets = new ConstraintWidget[0];

    public int widgetCount;

    public int getBarrierType() {
        return barrierType;
    }

    public int getMargin() {
        return margin;
    }

    public boolean allowsGoneWidget() {
        return allowsGoneWidget;
    }
}
