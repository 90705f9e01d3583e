/*
 * Holds the list of nearby Bluetooth devices and the user's selection for the device screens. As a
 * LifecycleObserver, on resume it registers an ACTION_FOUND receiver and starts discovery; on
 * pause it removes the pending timeout, unregisters the receiver and empties the list; on destroy
 * it cancels discovery. startDiscovery seeds the list with bonded devices and schedules a cancel
 * after 15 seconds on the main looper. Each ACTION_FOUND broadcast then goes through addDevice,
 * which appends devices whose address is new.
 */
package com.cyletra.bulethoothdemoapplication.viewmodel;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.cyletra.bulethoothdemoapplication.model.BleDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SelectDeviceViewModel extends AndroidViewModel implements LifecycleObserver {

    /**
     * devices is the writable source. deviceList is the same object exposed as read-only LiveData
     * for the fragments to observe.
     */
    public MutableLiveData<List<BleDevice>> devices;
    public LiveData<List<BleDevice>> deviceList;
    public BluetoothAdapter bluetoothAdapter;
    public MutableLiveData<BleDevice> selectedDevice;
    /**
     * The handler is bound to the main looper, so the discovery timeout runs on the UI thread.
     */
    public Handler handler;
    public Runnable discoveryTimeoutTask;

    public SelectDeviceViewModel(@NonNull Application application) {
        super(application);
        deviceList = devices = new MutableLiveData<>(new ArrayList<BleDevice>());
        handler = new Handler(Looper.getMainLooper());
        selectedDevice = new MutableLiveData<>();
        initAdapter();
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        bluetoothAdapter.cancelDiscovery();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onPause() {
        // Removing the pending timeout stops an earlier scan's timer from cutting short a scan
        // started after the next resume.
        if (discoveryTimeoutTask != null) {
            handler.removeCallbacks(discoveryTimeoutTask);
        }
        getApplication().unregisterReceiver(deviceFoundReceiver);
        devices.setValue(new ArrayList<>());
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResume() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        getApplication().registerReceiver(deviceFoundReceiver, intentFilter);
        startDiscovery();
    }

    public MutableLiveData<BleDevice> getSelectedDevice() {
        return selectedDevice;
    }

    public final BroadcastReceiver deviceFoundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Discovery has found a device. Get the BluetoothDevice
                // object and its info from the Intent.
                BluetoothDevice foundedDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                addDevice(foundedDevice);
            }
        }
    };

    /**
     * Deduplicates by address. For example, if the list holds a device with address AA and AA is
     * found again, contains becomes true and nothing is emitted. A new address is appended to the
     * same list instance, and setValue then re-emits that list. Empty or null names are replaced
     * with a fixed placeholder.
     */
    public final void addDevice(BluetoothDevice device) {
        BleDevice bleDevice = new BleDevice(device.getName(), device.getAddress());
        bleDevice.setName(TextUtils.isEmpty(bleDevice.getName()) ? "未知设备" : bleDevice.getName());
        boolean contains = false;
        List<BleDevice> deviceList = devices.getValue();
        if (deviceList != null) {
            for (BleDevice value : deviceList) {
                if (value.getAddress().equals(bleDevice.getAddress())) {
                    contains = true;
                    break;
                }
            }
        }
        if (!contains) {
            deviceList.add(bleDevice);
            devices.setValue(deviceList);
        }
    }

    public final void initAdapter() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            showToast("该设备蓝牙功能不可用");
        }
    }

    /**
     * The result is that of BluetoothAdapter.enable(); the fragments treat false as a cue to ask
     * the user.
     */
    public final boolean enableBluetooth() {
        return bluetoothAdapter.enable();
    }

    public void startDiscovery() {
        // While a scan is running this does nothing, so the list is not reset and no second
        // timeout is posted.
        if (!bluetoothAdapter.isDiscovering()) {
            //如果 已经进行配对有连接的 发现
            List<BleDevice> bondedDevices = new ArrayList<>();
            Set<BluetoothDevice> bondedDevicesSet = bluetoothAdapter.getBondedDevices();
            if (bondedDevicesSet.size() > 0) {
                for (BluetoothDevice device : bondedDevicesSet) {
                    bondedDevices.add(new BleDevice(device.getName(), device.getAddress()));
                }
            }
            // Replacing the value drops earlier scan results. Bonded devices keep their raw names
            // here, without the placeholder that addDevice applies.
            devices.setValue(bondedDevices);
            bluetoothAdapter.startDiscovery();
            // The runnable is created once and reused, so removeCallbacks in onPause matches the
            // one posted here.
            if (discoveryTimeoutTask == null) {
                discoveryTimeoutTask = new Runnable() {
                    @Override
                    public void run() {
                        bluetoothAdapter.cancelDiscovery();
                    }
                };
            }
            //cancel discovery after 15 seconds
            handler.postDelayed(discoveryTimeoutTask, 15000L);
        }
    }

    /**
     * PrintFragment later reads this value through getSelectedDevice to get the printer address.
     */
    public void selectDevice(BleDevice device) {
        selectedDevice.setValue(device);
    }

    public final void showToast(String content) {
        Toast.makeText(getApplication(), content, Toast.LENGTH_SHORT).show();
    }
}
