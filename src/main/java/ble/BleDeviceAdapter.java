/*
 * Shows a list of BleDevice objects in a RecyclerView with one inflated FragmentItemBinding row
 * each, and passes a tapped row's device to the DeviceSelectListener given at construction.
 */
package ble;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyletra.bulethoothdemoapplication.model.BleDevice;

import java.util.List;

import app.binding.FragmentItemBinding;

import listener.DeviceSelectListener;

public class BleDeviceAdapter extends RecyclerView.Adapter<BindingViewHolder> {
    public List<BleDevice> devices;
    public final DeviceSelectListener listener;

    public BleDeviceAdapter(DeviceSelectListener listener) {
        this.listener = listener;
    }

    private void onItemClicked(BindingViewHolder bindingViewHolder, View view) {
        if (listener != null) {
            // Reads the device from the binding at click time, so a recycled holder reports the
            // device it was bound to last.
            listener.onDeviceSelected(((FragmentItemBinding) bindingViewHolder.getBinding()).getDevice());
        }
    }

    @Override
    public void onBindViewHolder(final BindingViewHolder bindingViewHolder, int position) {
        ((FragmentItemBinding) bindingViewHolder.getBinding()).setDevice(this.devices.get(position));
        bindingViewHolder.itemView.setOnClickListener(view -> onItemClicked(bindingViewHolder, view));
        // Applies the new device to the views now rather than on the next frame, so the row shows
        // the right data when it is laid out.
        bindingViewHolder.getBinding().executePendingBindings();
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToParent is false because RecyclerView attaches the row itself.
        return new BindingViewHolder(FragmentItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }

    public void setDevices(List<BleDevice> list) {
        this.devices = list;
    }

    @Override
    public int getItemCount() {
        // Until setDevices is first called the list is null, and the adapter reports no rows.
        if (devices == null) {
            return 0;
        }
        return devices.size();
    }
}
