package unnamed;

/**
 * A value that changes with animation progress.
 */
public interface ValueSource {

    float valueAt(float progress);
}
