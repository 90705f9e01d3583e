/*
 * Shows nearby Bluetooth devices in a list and reports the tapped one to the hosting activity.
 * onAttach requires the host to implement DeviceSelectListener, and onCreateView hands that
 * listener to the list adapter. The activity-scoped SelectDeviceViewModel observes this fragment's
 * lifecycle so it scans on resume and clears on pause, and the fragment refreshes the adapter from
 * its deviceList. onStart calls enableBluetooth, and if that returns false it launches the system
 * enable request, whose result starts discovery.
 */
package com.cyletra.bulethoothdemoapplication.view;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.FragmentItemListBinding;

import com.cyletra.bulethoothdemoapplication.model.BleDevice;
import com.cyletra.bulethoothdemoapplication.viewmodel.SelectDeviceViewModel;

import ble.BleDeviceAdapter;

import java.util.List;

import listener.DeviceSelectListener;

public class SelectDeviceFragment extends Fragment {
    public SelectDeviceViewModel selectDeviceViewModel;
    public DeviceSelectListener listener;

    public SelectDeviceFragment() {
    }

    public final void showToast(String content) {
        Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only request code 385, the one sent from onStart, is handled. RESULT_OK starts discovery;
     * any other result shows a toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 385:
                if (resultCode == Activity.RESULT_OK) {
                    selectDeviceViewModel.startDiscovery();
                } else {
                    showToast("蓝牙未开启！");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so the listener is set by the time it is passed to
        // the adapter.
        if (context instanceof DeviceSelectListener) {
            listener = (DeviceSelectListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement DeviceSelectListener");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentItemListBinding fragmentItemListBinding = FragmentItemListBinding.inflate(inflater, container, false);
        selectDeviceViewModel = new ViewModelProvider(getActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication())).get(SelectDeviceViewModel.class);
        fragmentItemListBinding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        final BleDeviceAdapter deviceAdapter = new BleDeviceAdapter(listener);
        fragmentItemListBinding.list.setAdapter(deviceAdapter);
        selectDeviceViewModel.deviceList.observe(getViewLifecycleOwner(), new Observer<List<BleDevice>>() {
            @Override
            public void onChanged(List<BleDevice> deviceList) {
                //set list
                deviceAdapter.setDevices(deviceList);
                // Every emission carries the whole list, so the entire list is redrawn.
                deviceAdapter.notifyDataSetChanged();
            }
        });
        getLifecycle().addObserver(selectDeviceViewModel);
        return fragmentItemListBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so the enable request can reappear each time the fragment
        // returns while Bluetooth stays off.
        boolean enableRet = selectDeviceViewModel.enableBluetooth();
        if (!enableRet) {
            Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBTIntent, 385);
        }
    }
}
