/*
 * Builds the print screen from two view models scoped to the hosting activity, so it sees the
 * device chosen on the list screen and the print JSON the activity stored. It copies the selected
 * device's address into the print view model and binds both models to the layout. It also forwards
 * every PrinterStatus event published on the LiveDataBus into the print view model's status
 * LiveData.
 */
package com.cyletra.bulethoothdemoapplication.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.binding.FragmentPrintBinding;

import com.cyletra.bulethoothdemoapplication.utils.printer.PrinterStatus;
import com.cyletra.bulethoothdemoapplication.viewmodel.PrintEventViewModel;
import com.cyletra.bulethoothdemoapplication.viewmodel.SelectDeviceViewModel;

import bus.LiveDataBus;

public class PrintFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentPrintBinding binding = FragmentPrintBinding.inflate(inflater, container, false);
        // Passing getActivity() as the owner returns the instances the activity and list fragment
        // already hold, not new fragment-scoped ones.
        SelectDeviceViewModel selectDeviceViewModel = new ViewModelProvider(getActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication())).get(SelectDeviceViewModel.class);
        PrintEventViewModel printEventViewModel = new ViewModelProvider(getActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication())).get(PrintEventViewModel.class);
        // Precondition: a device must already be selected, as MainActivityPrint.onDeviceSelected
        // does before navigating here.
        printEventViewModel.setPrinterAddress(selectDeviceViewModel.getSelectedDevice().getValue().getAddress());
        binding.setPrintEventViewModel(printEventViewModel);
        binding.setViewmodel(selectDeviceViewModel);
        // Without a lifecycle owner, the bound LiveData values would not update the views.
        binding.setLifecycleOwner(this);
        LiveDataBus.get().with(PrinterStatus.EVENT_KEY, PrinterStatus.class).observe(this, new Observer<PrinterStatus>() {
            @Override
            public void onChanged(PrinterStatus printerStatus) {
                printEventViewModel.getPrinterStatus().setValue(printerStatus);
            }
        });
        return binding.getRoot();
    }
}
