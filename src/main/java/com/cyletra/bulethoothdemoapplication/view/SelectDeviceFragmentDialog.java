/*
 * Dialog form of the device list that prints straight away instead of navigating. newInstance
 * stores the print JSON in the arguments, and onCreateView copies it into a PrintEventViewModel
 * scoped to this dialog. The SelectDeviceViewModel is shared with the activity. Tapping a device
 * sets the printer address, calls printStored and dismisses the dialog. As in the list fragment,
 * the shared view model follows this dialog's lifecycle, and onStart asks for Bluetooth to be
 * enabled when enable() returns false.
 */
package com.cyletra.bulethoothdemoapplication.view;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.FragmentItemListBinding;

import com.cyletra.bulethoothdemoapplication.R;
import com.cyletra.bulethoothdemoapplication.model.BleDevice;
import com.cyletra.bulethoothdemoapplication.viewmodel.PrintEventViewModel;
import com.cyletra.bulethoothdemoapplication.viewmodel.SelectDeviceViewModel;

import ble.BleDeviceAdapter;

import java.util.List;

import listener.DeviceSelectListener;

public class SelectDeviceFragmentDialog extends DialogFragment {
    public SelectDeviceViewModel selectDeviceViewModel;
    public PrintEventViewModel printEventViewModel;

    public SelectDeviceFragmentDialog() {
    }
    /**
     * Fragment arguments are saved and restored with the fragment, so the JSON survives the system
     * recreating the dialog.
     */
    public static SelectDeviceFragmentDialog newInstance(String printObject) {
        SelectDeviceFragmentDialog fragment = new SelectDeviceFragmentDialog();
        Bundle args = new Bundle();
        args.putString("KEY_PRINT_JSON", printObject);
        fragment.setArguments(args);
        return fragment;
    }
    public final void showToast(String content) {
        Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The code matches the request sent from onStart below. RESULT_OK starts discovery;
            // otherwise a toast is shown.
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the dialog's title bar, and R.style.Dialog supplies its theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentItemListBinding fragmentItemListBinding = FragmentItemListBinding.inflate(inflater, container, false);
        selectDeviceViewModel = new ViewModelProvider(getActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication())).get(SelectDeviceViewModel.class);
        // This view model is scoped to the dialog, not the activity, so each dialog instance has
        // its own print state, which is cleared when the dialog is destroyed.
        printEventViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication())).get(PrintEventViewModel.class);
        printEventViewModel.setPrintJson(getArguments().getString("KEY_PRINT_JSON"));
        fragmentItemListBinding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        final BleDeviceAdapter deviceAdapter = new BleDeviceAdapter(new DeviceSelectListener() {
            @Override
            public void onDeviceSelected(BleDevice bleDevice) {
                // The tapped device's address is set before printStored is called, and the dialog
                // closes only after printing has been triggered.
                printEventViewModel.setPrinterAddress(bleDevice.getAddress());
                printEventViewModel.printStored();
                dismiss();
            }
        });
        fragmentItemListBinding.list.setAdapter(deviceAdapter);
        selectDeviceViewModel.deviceList.observe(getViewLifecycleOwner(), new Observer<List<BleDevice>>() {
            @Override
            public void onChanged(List<BleDevice> deviceList) {
                //set list
                deviceAdapter.setDevices(deviceList);
                deviceAdapter.notifyDataSetChanged();
            }
        });
        // Because this dialog's lifecycle drives the view model, discovery starts when the dialog
        // resumes and the list is emptied when it pauses.
        getLifecycle().addObserver(selectDeviceViewModel);
        return fragmentItemListBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        boolean enableRet = selectDeviceViewModel.enableBluetooth();
        if (!enableRet) {
            Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBTIntent, 385);
        }
    }
}
