package com.zensavan.wifi.server;

import java.util.ArrayList;
import java.util.List;

/**
 * The device store, in memory; ids count up from 1.
 */
public class Devices {
    private final List<Device> devices = new ArrayList<Device>();
    private int nextId = 1;

    public synchronized Device add(String mobileNo, String macNo, String deviceId) {
        Device device = new Device();
        device.id = nextId++;
        device.mobileNo = mobileNo;
        device.macNo = macNo;
        device.deviceId = deviceId;
        devices.add(device);
        return device;
    }

    /** The device known by this phone number, else by this MAC, else by this device id; null if none. */
    public synchronized Device find(String mobileNo, String macNo, String deviceId) {
        for (Device d : devices) {
            if (!empty(mobileNo) && mobileNo.equals(d.mobileNo)) {
                return d;
            }
        }
        for (Device d : devices) {
            if (!empty(macNo) && macNo.equals(d.macNo)) {
                return d;
            }
        }
        if (empty(mobileNo) && empty(macNo)) {
            for (Device d : devices) {
                if (!empty(deviceId) && deviceId.equals(d.deviceId)) {
                    return d;
                }
            }
        }
        return null;
    }

    public synchronized List<Device> all() {
        return new ArrayList<Device>(devices);
    }

    static boolean empty(String s) {
        return s == null || s.length() == 0;
    }
}
