package bridge;

/**
 * Takes the answer to a call across the bridge.
 */
public interface JsCallback {
    void respond(String data);
}
