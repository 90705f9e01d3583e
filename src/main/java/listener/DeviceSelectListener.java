package listener;

import com.cyletra.bulethoothdemoapplication.model.BleDevice;

/**
 * Told which device was chosen from the list.
 */
public interface DeviceSelectListener {
    void onDeviceSelected(BleDevice bleDevice);
}
