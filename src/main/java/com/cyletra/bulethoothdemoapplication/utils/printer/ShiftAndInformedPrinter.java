/*
 * Single shared entry point for printing. startPrint configures and connects a PrintTask, and once
 * BasePrinter reports that printing started, a countdown on a worker thread waits delayTime
 * seconds and then signals disconnectHandler. handleMessage then releases the connection, drops
 * the task and posts code 2 so the UI can show the disconnect.
 */
package com.cyletra.bulethoothdemoapplication.utils.printer;

import android.os.Handler;
import android.os.Message;

import bus.LiveDataBus;
import printing.AddressUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public enum ShiftAndInformedPrinter implements Handler.Callback, BasePrinter.PrintStartListener
{
    instance;

    private PrintTask printerTool;
    private int delayTime = 10;
    /**
     * Created when the enum is first used, so that thread must have a Looper, and the disconnect
     * runs on it.
     */
    private Handler disconnectHandler = new Handler(this);
    private ExecutorService countDownService;

    ShiftAndInformedPrinter() {
        // Two threads let the countdowns of two overlapping jobs sleep at the same time.
        countDownService = Executors.newFixedThreadPool(2);
    }

    public void startPrint(String address, List<PrintStuff> printStuff , int delayTime) throws PrinterException
    {
        this.delayTime = delayTime;


        if (printerTool == null)
        {
            printerTool = new PrintTask(this);
        }
        printerTool.setAddress(address);
        // An address that normalizes to an empty string fails with PrinterException before any
        // connection is attempted, though the task keeps the new address.
        if ("".equals(AddressUtils.normalize(printerTool.getAddress())))
        {
            throw  new PrinterException("还没有配置蓝牙地址！请到设置页面配置。");
        }
        printerTool.setPrintStuffs(printStuff);
        printerTool.connect();
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        // Any message on this handler means the countdown ended. Setting printerTool to null makes
        // the next startPrint build a fresh task.
        if (printerTool != null) {
            printerTool.release();
        }
        printerTool = null;
        LiveDataBus.get().with(PrinterStatus.EVENT_KEY , PrinterStatus.class).setValue(new PrinterStatus("打印完成,正在断开连接..." , 2));  //回调到UI显示断开蓝牙链接通知
        return false;
    }

    @Override
    public void onStartPrint() {
        countDownService.execute(new Runnable() {
            @Override
            public void run()
            {
                try
                {
                    // delayTime is in seconds, defaults to 10, and is read when the sleep starts.
                    Thread.sleep(delayTime * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                disconnectHandler.sendEmptyMessage(0);
            }
        });
    }


    public class PrintTask extends BasePrinter
    {
        public PrintTask(PrintStartListener listener)
        {
            super(listener);
        }
        public String address = "";
        @Override
        public String getAddress()
        {
            return address;
        }
        public void setAddress(String address)
        {
            this.address = address;
        }
    }
}
