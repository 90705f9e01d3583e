/*
 * Declares the list screen's binding, whose only view is the RecyclerView that holds the device
 * rows. Both inflate overloads end in inflateInternal with the list layout; the short one fills in
 * the default binding component. The concrete subclass does the view mapping.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyletra.bulethoothdemoapplication.R;

/**
 * Binding for the device list screen; it has no variables, only the list.
 */
public abstract class FragmentItemListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  public FragmentItemListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    // This field is the only handle to the list, so callers set the adapter and layout manager
    // through it.
    this.list = list;
  }

  @NonNull
  public static FragmentItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentItemListBinding>inflateInternal(inflater, R.layout.fragment_item_list, root, attachToRoot, component);
  }
}
