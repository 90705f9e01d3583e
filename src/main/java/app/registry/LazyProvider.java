/*
 * Double-checked locking: volatile publishes the built instance, create runs once, but a null
 * result means the next get retries it.
 */
package app.registry;

public abstract class LazyProvider<T> {
    public volatile T instance;

    public final T get() {
        if (this.instance == null) {
            synchronized (this) {
                if (this.instance == null) {
                    this.instance = this.create();
                }
            }
        }

        return this.instance;
    }

    public abstract T create();
}
