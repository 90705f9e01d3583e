package com.cyletra.bulethoothdemoapplication.model;

/**
 * A Bluetooth device in the list: its name and address.
 */
public class BleDevice {
    private String name;
    private final String address;

    public BleDevice(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }
}
