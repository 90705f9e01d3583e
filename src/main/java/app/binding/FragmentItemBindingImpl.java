/*
 * Carries out the device-row binding: mapBindings finds the root row and the two text views,
 * setDevice raises dirty bit 0x1, and executeBindings copies the device's name and address into
 * the views. Flags are read and cleared under the object's lock, so a change that arrives during a
 * pass raises a fresh bit for the next pass. Nothing observable is watched, so only setDevice or
 * invalidateAll triggers an update.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cyletra.bulethoothdemoapplication.BR;
import com.cyletra.bulethoothdemoapplication.model.BleDevice;

public class FragmentItemBindingImpl extends FragmentItemBinding {

  /**
   * With no included layouts and no id-only views, mapBindings finds all three views by their
   * binding tags.
   */
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = null;

  @NonNull
  public final LinearLayout mainLayout;

  /**
   * Bit 0x1 marks the device changed, 0x2 a full rebind.
   */
  public long mDirtyFlags = -1L;

  public FragmentItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Three tagged views: the root row, the name and the address.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public FragmentItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 0 is the root, 1 the name and 2 the address. Zero local fields means no observable is
    // registered.
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        );
    // The binding tags are cleared once the views are mapped.
    this.deviceAddress.setTag(null);
    this.deviceName.setTag(null);
    this.mainLayout = (LinearLayout) bindings[0];
    this.mainLayout.setTag(null);
    setRootTag(root);
    // The flags start at -1; invalidateAll replaces them with 0x2, so the first executeBindings
    // sets both texts.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 alone still passes the 0x3 test in executeBindings, so a full rebind refreshes the
      // texts.
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only BR.device is accepted. A value of another type fails the cast with ClassCastException,
    // and any other id returns false.
    if (BR.device == variableId) {
      setDevice((BleDevice) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDevice(@Nullable BleDevice device) {
    // The field is stored before the bit is raised so that the rebind reads the new device.
    this.mDevice = device;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.device);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing observable is read, so no field change is handled.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // The flags are snapshotted and zeroed in one locked step; a setDevice that runs after this
      // raises 0x1 again.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    BleDevice device = mDevice;
    String deviceName = null;
    String deviceAddress = null;
    if ((dirtyFlags & 0x3L) != 0) {
      // A null device leaves both strings null, which clears the two texts.
      if (device != null) {
        deviceName = device.getName();
        deviceAddress = device.getAddress();
      }
      TextViewBindingAdapter.setText(this.deviceName, deviceName);
      TextViewBindingAdapter.setText(this.deviceAddress, deviceAddress);
    }
  }
}
