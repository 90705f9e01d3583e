/*
 * Drives one print job over a Bluetooth printer connection and reports progress as PrinterStatus
 * values on the LiveDataBus channel. connect creates the PrinterConnection, whose handler routes
 * its messages back to handleMessage, and then schedules a connection attempt. When the connection
 * reports STATE_CONNECTED, printAll sends each queued PrintStuff in order and empties the queue,
 * while a lost connection schedules another attempt after two seconds. Status codes posted here
 * are 0 for an attempt number, 1 for connected, 3 for lost, 99 for unable to connect and 100 for
 * giving up. setPrintStuffs and getAddress must supply the job and the target before connect is
 * called.
 */
package com.cyletra.bulethoothdemoapplication.utils.printer;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import bus.LiveDataBus;
import printing.BitmapUtils;
import printing.PrinterConnection;
import printing.TicketBuilder;

import java.util.List;

public abstract class BasePrinter implements Handler.Callback
{

    /**
     * Stays null until connect and is set back to null by release; pending attempts check it to
     * stop.
     */
    public PrinterConnection connection;

    public PrintStartListener listener;

    /**
     * Counts connection attempts, not printed pages. It is reset on a successful connection and
     * after the attempt limit.
     */
    public int printCount = 0;

    public List<PrintStuff> printStuffs;

    public BasePrinter(PrintStartListener listener) {
        this.listener = listener;
    }

    public abstract String getAddress();


    public void connect()
    {
        if (connection == null)
        {
            // Passing this as the handler callback delivers connection events to handleMessage on
            // the thread that called connect, so that thread needs a Looper.
            connection = new PrinterConnection(new Handler(this));
        }
        scheduleNextPage(false);
    }

    public void resetSize()
    {
        byte[] data = new byte[]{};
        connection.write(data);
    }

    public void changeSize()
    {
        byte[] data = new byte[]{};
        connection.write(data);
    }

    public void release()
    {
        if (connection != null) {
            connection.close();
        }
        // Clearing the field also stops any attempt already posted by scheduleNextPage, because
        // its runnable returns when the connection is null.
        connection = null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what)
        {
            case PrinterConnection.MESSAGE_STATE_CHANGE:
                switch (msg.arg1)
                {
                    case PrinterConnection.STATE_CONNECTED:
                        LiveDataBus.get().with(PrinterStatus.EVENT_KEY , PrinterStatus.class).setValue(new PrinterStatus("连接成功，正在打印中..." , 1));
                        // Resetting the attempt counter means a later lost connection starts a
                        // fresh run of retries.
                        printCount = 0;
                        printAll();
                        break;
                }
                break;
            case PrinterConnection.MESSAGE_CONNECTION_LOST:
                LiveDataBus.get().with(PrinterStatus.EVENT_KEY , PrinterStatus.class).setValue(new PrinterStatus("蓝牙已断开连接" , 3));
                // Only a lost connection retries. MESSAGE_UNABLE_CONNECT just reports code 99 and
                // leaves the printer as it is.
                scheduleNextPage(true);
                break;
            case PrinterConnection.MESSAGE_UNABLE_CONNECT:
                LiveDataBus.get().with(PrinterStatus.EVENT_KEY , PrinterStatus.class).setValue(new PrinterStatus("无法连接设备,请重启打印机后重试",99)); // 回调到UI显示的连接异常
                break;
        }

        // Returning false lets the Handler also run its own handleMessage.
        return false;
    }

    // 连接打印机并上报当前的尝试次数，最多重试到第5次
    public final void scheduleNextPage(final boolean delay)
    {
        // new Handler() binds to the calling thread's Looper, so the attempt runs on that thread
        // after 0 or 2000 ms. Trace: with printCount 0 the attempt reports "1" and the count
        // becomes 1. When printCount is already 5, the attempt still connects and reports "6",
        // then posts code 100 and resets the count to 0 without incrementing.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run() {
                if (connection == null) return;
                connection.connect(connection.getDevice(getAddress()));
                LiveDataBus.get().with(PrinterStatus.EVENT_KEY , PrinterStatus.class).setValue(new PrinterStatus(((printCount + 1) + ""), 0));
                if (printCount == 5)
                {
                    LiveDataBus.get().with(PrinterStatus.EVENT_KEY , PrinterStatus.class).setValue(new PrinterStatus("",100));
                    printCount = 0;
                    return;
                }
                printCount++;
            }
        }, delay ? 2000 : 0);
    }

    public final void printAll()
    {

        // With nothing queued, the connection is released at once and the listener is not told
        // that printing started.
        if (printStuffs == null || printStuffs.size() == 0) {
            Log.e("connect===", "没有可以打印的东西");
            release();
            return;
        }

        // The listener is called before any data is written, and ShiftAndInformedPrinter uses it
        // to start its disconnect countdown.
        listener.onStartPrint();

        for (PrintStuff stuff : printStuffs)
        {
            switch (stuff.getPrintType())
            {
                case TextType:
                    connection.printText(stuff.getText() , "");
                    break;
                case ImagePathType:
                    printImagePath(stuff.getText());
                    break;
                case ImageBase64Type:
                    printImageBase64(stuff.getText());
                    break;
                case ChangeSize:
                    changeSize();
                    break;
                case ResetSize:
                    resetSize();
                    break;
            }
        }
        // The list is the caller's own object from setPrintStuffs, so clearing it empties the
        // caller's list too. A later STATE_CONNECTED then finds it empty and releases the
        // connection.
        if (printStuffs != null) {
            printStuffs.clear();
        }
    }

    public final void printImagePath(String path)
    {
        TicketBuilder builder = new TicketBuilder();
        // The image is laid out on a 600-wide ticket at the origin, and the built bytes go to the
        // printer in one write.
        builder.setWidth(600);


        builder.start();

        builder.drawImage( 0, 0 , path );


        byte[] data = builder.build();

        connection.write(data);
    }

    public final void printImageBase64(String base64)
    {

        // The base64 text is decoded to a Bitmap first, then drawn the same way as an image file.
        Bitmap image = BitmapUtils.decodeBase64(base64);

        TicketBuilder builder = new TicketBuilder();
        builder.setWidth(600);
        builder.start();

        builder.drawBitmap(0,0,image);

        byte[] data = builder.build();

        connection.write(data);
    }

    public void setPrintStuffs(List<PrintStuff> printStuffs)
    {
        this.printStuffs = printStuffs;
    }

    public interface PrintStartListener {
        void onStartPrint();
    }
}
