/*
 * Extends Result with a final key of type K, set at construction.
 */
package app.keyed;

import result.Result;

public abstract class KeyedResult<K,T> extends Result<T> {

    public final K key;

    public KeyedResult(K key) {
        this.key = key;
    }
}
