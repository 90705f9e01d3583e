/*
 * Hosts a navigation graph that lets the user pick a Bluetooth device and then shows a print
 * screen. onCreate stores the "printContent" intent extra in an activity-scoped
 * PrintEventViewModel and obtains the SelectDeviceViewModel that its fragments share. When a
 * fragment reports a tap through onDeviceSelected, the device is written to that shared view model
 * and the controller then navigates to the print destination.
 */
package com.cyletra.bulethoothdemoapplication.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;

import com.cyletra.bulethoothdemoapplication.R;
import com.cyletra.bulethoothdemoapplication.model.BleDevice;
import com.cyletra.bulethoothdemoapplication.viewmodel.PrintEventViewModel;
import com.cyletra.bulethoothdemoapplication.viewmodel.SelectDeviceViewModel;

import listener.DeviceSelectListener;

public class MainActivityPrint extends AppCompatActivity implements DeviceSelectListener {


    public SelectDeviceViewModel selectDeviceViewModel;
    public NavController navController;

    /**
     * The selection is stored before navigating because PrintFragment reads the selected device's
     * value in its onCreateView.
     */
    @Override
    public void onDeviceSelected(BleDevice bleDevice) {
        selectDeviceViewModel.selectDevice(bleDevice);
        navController.navigate(R.id.action_itemFragment_to_printFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_print);

        String printJson = getIntent().getStringExtra("printContent");

        selectDeviceViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(this.getApplication())).get(SelectDeviceViewModel.class);
        PrintEventViewModel printEventViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(this.getApplication())).get(PrintEventViewModel.class);
        printEventViewModel.setPrintJson(printJson);

        // This lookup needs the layout set above, since it searches that view tree for the
        // navigation host.
        navController = Navigation.findNavController(this, R.id.fragmentContainerView);
        AppBarConfiguration appBarConfiguration =
                new AppBarConfiguration.Builder(navController.getGraph()).build();
    }

    @Override
    public boolean onSupportNavigateUp() {
        return navController.navigateUp();
    }
}
