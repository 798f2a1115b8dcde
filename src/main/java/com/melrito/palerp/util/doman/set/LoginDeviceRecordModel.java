/*
 * Serializable pair of the current login device and a list of device records. The setter stores
 * the list reference as given and the getter returns that same reference, so changes a caller
 * makes show here; both fields are null until set.
 */
package com.melrito.palerp.util.doman.set;

import java.io.Serializable;
import java.util.List;

public class LoginDeviceRecordModel implements Serializable {
    public LoginDeviceRecordItemModel CurrentDevice;
    public List<LoginDeviceRecordItemModel> DeviceList;

    public LoginDeviceRecordItemModel getCurrentDevice() {
        return CurrentDevice;
    }

    public void setCurrentDevice(LoginDeviceRecordItemModel currentDevice) {
        CurrentDevice = currentDevice;
    }

    public List<LoginDeviceRecordItemModel> getDeviceList() {
        return DeviceList;
    }

    public void setDeviceList(List<LoginDeviceRecordItemModel> deviceList) {
        DeviceList = deviceList;
    }
}
