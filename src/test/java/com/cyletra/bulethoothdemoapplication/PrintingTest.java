/*
 * Tests Bluetooth ticket printing under Robolectric against a bonded shadow device. A
 * device-picking dialog, the print view model and a standalone print screen each send a
 * text-plus-image job, and the bytes written to the shadow socket are checked as GBK text followed
 * by a raster image. Printer statuses are collected from the LiveDataBus into a list, and the
 * socket is reached by reflection through the printer singleton.
 */
package com.cyletra.bulethoothdemoapplication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.cyletra.bulethoothdemoapplication.utils.printer.BasePrinter;
import com.cyletra.bulethoothdemoapplication.utils.printer.PrinterStatus;
import com.cyletra.bulethoothdemoapplication.utils.printer.ShiftAndInformedPrinter;
import com.cyletra.bulethoothdemoapplication.view.MainActivityPrint;
import com.cyletra.bulethoothdemoapplication.view.SelectDeviceFragmentDialog;
import com.cyletra.bulethoothdemoapplication.viewmodel.PrintEventViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import bus.LiveDataBus;
import printing.PrinterConnection;
import testing.Wait;

/**
 * Native graphics mode gives real bitmap pixels and PNG encoding, which the raster checks rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintingTest {
    private static final String PRINTER = "00:11:22:33:44:55";
    private final List<PrinterStatus> statuses = new ArrayList<>();
    /**
     * Records every status posted on the bus, in order.
     */
    private final Observer<PrinterStatus> recorder = statuses::add;
    private BluetoothAdapter adapter;

    @Before
    public void setUp() {
        // Connect and scan permissions are granted so that bonded-device queries and discovery are
        // allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice bonded = ShadowBluetoothDevice.newInstance(PRINTER);
        shadowOf(bonded).setName("小票打印机");
        // The adapter reports exactly one bonded device, named, at PRINTER.
        shadowOf(adapter).setBondedDevices(Collections.singleton(bonded));
        LiveDataBus.get().with(PrinterStatus.EVENT_KEY, PrinterStatus.class).observeForever(recorder);
        // the bus hands a new observer the last status there was; only this test's count
        statuses.clear();
    }

    @After
    public void tearDown() {
        // The bus outlives the test, so the observer is removed to stop it recording into a
        // finished test's list.
        LiveDataBus.get().with(PrinterStatus.EVENT_KEY, PrinterStatus.class).removeObserver(recorder);
    }

    /**
     * The job has two entries: a text line and a 16 x 2 all-black PNG sent as a base64 data URI.
     */
    private static String printJson() {
        Bitmap bar = Bitmap.createBitmap(16, 2, Bitmap.Config.ARGB_8888);
        bar.eraseColor(Color.BLACK);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bar.compress(Bitmap.CompressFormat.PNG, 100, png);
        String image = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        return "[{\"printType\":\"TextType\",\"text\":\"测试小票\"},{\"printType\":\"ImageBase64Type\",\"text\":\"" + image + "\"}]";
    }

    /**
     * What the printer received, read from its socket while printing goes on, until released.
     */
    private byte[] printedUntilReleased() throws Exception {
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        Object task = ReflectionHelpers.getField(ShiftAndInformedPrinter.instance, "printerTool");
        // Status code 1 must arrive first; only after that are the connection and its socket read.
        Wait.until(() -> statuses.stream().anyMatch(s -> s.getMsgCode() == 1));
        PrinterConnection connection = ((BasePrinter) task).connection;
        BluetoothSocket socket = ReflectionHelpers.getField(connection, "socket");
        // The sink yields the bytes the app has written to the shadow socket.
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        // Bytes are drained on every poll rather than once at the end, and polling stops when the
        // newest status has code 2.
        Wait.until(() -> {
            try {
                // Only what is available is read, so the read never blocks the poll.
                byte[] buffer = new byte[sink.available()];
                received.write(buffer, 0, sink.read(buffer, 0, buffer.length));
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            return statuses.get(statuses.size() - 1).getMsgCode() == 2;
        });
        return received.toByteArray();
    }

    private static void assertTicket(byte[] printed) {
        // The ticket must start with the text and its newline encoded in GBK.
        byte[] text = "测试小票\n".getBytes(Charset.forName("GBK"));
        assertArrayEquals(text, Arrays.copyOf(printed, text.length));
        byte[] raster = Arrays.copyOfRange(printed, text.length, printed.length);
        // GS v 0: 75 bytes a row for 600 dots, 2 rows, the first 16 dots black
        assertArrayEquals(new byte[]{0x1D, 'v', '0', 0, 75, 0, 2, 0}, Arrays.copyOf(raster, 8));
        // The 8-byte GS v 0 header is followed by 75 bytes per row for 2 rows: 8 + 150 bytes.
        assertEquals(8 + 150, raster.length);
        // 16 black dots fill the first two bytes at 8 dots each, so the third byte is all white.
        assertEquals((byte) 0xFF, raster[8]);
        assertEquals((byte) 0xFF, raster[9]);
        assertEquals(0, raster[10]);
    }

    @Test
    public void dialogListsDevicesOnceAndPrintsToTheChosenOne() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SelectDeviceFragmentDialog dialog = SelectDeviceFragmentDialog.newInstance(printJson());
        dialog.show(activity.getSupportFragmentManager(), "");
        Wait.until(dialog::isResumed);
        BluetoothDevice found = ShadowBluetoothDevice.newInstance("66:77:88:99:AA:BB");
        // The found device arrives twice and the bonded printer arrives once more through
        // discovery; the list must still hold only two rows, the bonded printer first with its
        // name and the unnamed device under a fallback label.
        for (BluetoothDevice device : new BluetoothDevice[]{found, found, adapter.getRemoteDevice(PRINTER)}) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        }
        RecyclerView list = dialog.requireView().findViewById(R.id.list);
        Wait.until(() -> list.getChildCount() == 2);
        assertEquals("小票打印机", ((TextView) list.getChildAt(0).findViewById(R.id.deviceName)).getText().toString());
        assertEquals("未知设备", ((TextView) list.getChildAt(1).findViewById(R.id.deviceName)).getText().toString());

        // Tapping the first row prints the job to the bonded printer.
        list.getChildAt(0).performClick();
        assertTicket(printedUntilReleased());
        // The first status carries the text "1", the second reports that printing has started, and
        // the last reports completion.
        assertEquals("1", statuses.get(0).getMsg());
        assertEquals("连接成功，正在打印中...", statuses.get(1).getMsg());
        assertEquals("打印完成,正在断开连接...", statuses.get(statuses.size() - 1).getMsg());

        // a closed dialog leaves nothing observing the activity's device list
        dialog.dismiss();
        Wait.until(() -> !dialog.isAdded());
        // After dismissal, nothing still observes the device list.
        assertFalse(dialog.selectDeviceViewModel.deviceList.hasObservers());
    }

    @Test
    public void failingConnectionAndMissingAddressReachTheStatus() {
        PrintEventViewModel viewModel = new PrintEventViewModel(RuntimeEnvironment.getApplication());
        viewModel.setPrintJson(printJson());
        viewModel.printStored();
        // With no stored address, printing stops at once with a status set on the view model
        // itself, before any connection is tried.
        assertEquals("还没有配置蓝牙地址！请到设置页面配置。", viewModel.getPrinterStatus().getValue().getMsg());

        // A disabled adapter makes the connection fail, which must show up on the bus as code 99.
        shadowOf(adapter).setEnabled(false);
        viewModel.setPrinterAddress(PRINTER);
        viewModel.printStored();
        Wait.until(() -> statuses.stream().anyMatch(s -> s.getMsgCode() == 99));
        assertEquals("无法连接设备,请重启打印机后重试", statuses.get(statuses.size() - 1).getMsg());
        ((BasePrinter) ReflectionHelpers.getField(ShiftAndInformedPrinter.instance, "printerTool")).release();
        // The failed printer is released and cleared from the singleton so the next test starts
        // without it.
        ReflectionHelpers.setField(ShiftAndInformedPrinter.instance, "printerTool", null);
    }

    @Test
    public void standaloneScreenGoesFromListToPrintScreenAndPrints() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityPrint.class).putExtra("printContent", printJson());
        // The screen receives the job through the "printContent" extra.
        MainActivityPrint activity = Robolectric.buildActivity(MainActivityPrint.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        // No discovery broadcast is sent here, so only the bonded printer is listed.
        Wait.until(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        // The print screen is ready once its print button exists; it must show the chosen device's
        // name and address.
        Wait.until(() -> activity.findViewById(R.id.printButton) != null);
        assertEquals("小票打印机", ((TextView) activity.findViewById(R.id.deviceName)).getText().toString());
        assertEquals(PRINTER, ((TextView) activity.findViewById(R.id.deviceAddress)).getText().toString());

        activity.findViewById(R.id.printButton).performClick();
        assertTicket(printedUntilReleased());
        Wait.until(() -> "打印完成,正在断开连接...".equals(((TextView) activity.findViewById(R.id.statusText)).getText().toString()));
        // At least three statuses arrive in one print.
        assertTrue(statuses.size() >= 3);
    }
}
