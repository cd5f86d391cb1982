package unnamed;

/**
 * Receives a request's result on the main thread.
 */
public interface DataCallback {
    void onResult(Object object);
}
