package printing;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the printer SDK's Bluetooth connection: an RFCOMM (serial port) socket to the
 * printer, opened and written on a thread of its own. It tells its handler what happened:
 * message 1 with arg1 3 once connected, 5 when a connected printer is lost, 6 when it cannot
 * connect.
 */
public class PrinterConnection {
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int STATE_CONNECTED = 3;
    public static final int MESSAGE_CONNECTION_LOST = 5;
    public static final int MESSAGE_UNABLE_CONNECT = 6;
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final Handler handler;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private BluetoothSocket socket;
    private OutputStream out;

    public PrinterConnection(Handler handler) {
        this.handler = handler;
    }

    public BluetoothDevice getDevice(String address) {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(AddressUtils.normalize(address));
    }

    public void connect(BluetoothDevice device) {
        worker.execute(() -> {
            try {
                if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    throw new IOException("Bluetooth is off");
                }
                BluetoothSocket opened = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
                opened.connect();
                socket = opened;
                out = opened.getOutputStream();
                handler.obtainMessage(MESSAGE_STATE_CHANGE, STATE_CONNECTED, 0).sendToTarget();
            } catch (IOException e) {
                handler.obtainMessage(MESSAGE_UNABLE_CONNECT).sendToTarget();
            }
        });
    }

    public void write(byte[] data) {
        worker.execute(() -> {
            try {
                out.write(data);
                out.flush();
            } catch (IOException e) {
                handler.obtainMessage(MESSAGE_CONNECTION_LOST).sendToTarget();
            }
        });
    }

    /**
     * A line of text in the printer's code page (GBK unless another is named).
     */
    public void printText(String text, String charsetName) {
        Charset charset = Charset.forName(charsetName == null || charsetName.isEmpty() ? "GBK" : charsetName);
        write((text + "\n").getBytes(charset));
    }

    /**
     * Closes once everything written so far has gone out.
     */
    public void close() {
        worker.execute(() -> {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException ignored) {
                // closing a socket that is already gone
            }
        });
        worker.shutdown();
    }
}
