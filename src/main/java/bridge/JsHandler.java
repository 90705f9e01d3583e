package bridge;

/**
 * A native function the page can call by name, with its data and a callback for the answer.
 */
public interface JsHandler {
    void handle(String data, JsCallback jsCallback);
}
