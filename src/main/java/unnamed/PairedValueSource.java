package unnamed;

/**
 * A value and an angle that both change with animation progress.
 */
public interface PairedValueSource {

    float valueAt(float progress);

    float angleAt(float progress);
}
