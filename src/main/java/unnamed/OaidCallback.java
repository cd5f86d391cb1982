package unnamed;

/**
 * Result of {@link OaidHelper#getOaid}: the device's advertising id, or why there is none.
 */
public interface OaidCallback {
    void onSuccess(String oaid);

    void onFailure(Exception error);
}
