/*
 * Declares the device row's two text views and its device variable, and inflates the row layout.
 * The concrete subclass implements setDevice, which stores mDevice and schedules a rebind that
 * copies the device's name and address into the views. getDevice only returns that field. Both
 * inflate overloads end in inflateInternal with the row layout; the short one passes the default
 * binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyletra.bulethoothdemoapplication.R;
import com.cyletra.bulethoothdemoapplication.model.BleDevice;

/**
 * Binding for one row of the device list: the device's name and address.
 */
public abstract class FragmentItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView deviceAddress;

  @NonNull
  public final TextView deviceName;

  /**
   * Null until setDevice is called; while it is null, a rebind clears both texts.
   */
  @Bindable
  public BleDevice mDevice;

  public FragmentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView deviceAddress, TextView deviceName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceAddress = deviceAddress;
    this.deviceName = deviceName;
  }

  /**
   * Implementations must store the device and mark the binding dirty so that the texts refresh on
   * the next rebind.
   */
  public abstract void setDevice(@Nullable BleDevice device);

  @Nullable
  public BleDevice getDevice() {
    return mDevice;
  }

  @NonNull
  public static FragmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentItemBinding>inflateInternal(inflater, R.layout.fragment_item, root, attachToRoot, component);
  }
}
