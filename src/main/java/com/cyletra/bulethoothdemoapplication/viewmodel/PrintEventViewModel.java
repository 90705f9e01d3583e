package com.cyletra.bulethoothdemoapplication.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyletra.bulethoothdemoapplication.utils.printer.PrintStuff;
import com.cyletra.bulethoothdemoapplication.utils.printer.PrinterException;
import com.cyletra.bulethoothdemoapplication.utils.printer.PrinterStatus;
import com.cyletra.bulethoothdemoapplication.utils.printer.ShiftAndInformedPrinter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * What to print (a JSON list of print items), on which printer, and how printing goes.
 */
public class PrintEventViewModel extends AndroidViewModel {
    /**
     * Seconds the printer stays connected after printing starts.
     */
    public static final int DISCONNECT_DELAY = 3;

    public final MutableLiveData<PrinterStatus> printerStatus = new MutableLiveData<>();
    public String printJson;
    public String printerAddress;

    public PrintEventViewModel(@NonNull Application application) {
        super(application);
    }

    public void setPrintJson(String printJson) {
        this.printJson = printJson;
    }

    public void setPrinterAddress(String printerAddress) {
        this.printerAddress = printerAddress;
    }

    public MutableLiveData<PrinterStatus> getPrinterStatus() {
        return printerStatus;
    }

    public void printStored() {
        List<PrintStuff> printStuffs = new Gson().fromJson(printJson, new TypeToken<List<PrintStuff>>() {
        }.getType());
        try {
            ShiftAndInformedPrinter.instance.startPrint(printerAddress, printStuffs, DISCONNECT_DELAY);
        } catch (PrinterException e) {
            printerStatus.setValue(new PrinterStatus(e.getMsg(), 99));
        }
    }
}
