package androidx.databinding;

/**
 * Stand-in for the data-binding runtime (androidx.databinding, not served here): the component
 * handed to bindings; this app's bindings use no binding adapters of their own.
 */
public interface DataBindingComponent {
}
