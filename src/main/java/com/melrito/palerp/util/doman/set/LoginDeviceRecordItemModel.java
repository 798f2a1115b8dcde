package com.melrito.palerp.util.doman.set;

import java.io.Serializable;

/**
 * 登录设备记录
 */

public class LoginDeviceRecordItemModel implements Serializable {
    private String DeviceId;//设备标识
    private String DeviceName;//设备名称
    private String LoginTime;//最近登录时间

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    public void setDeviceName(String deviceName) {
        DeviceName = deviceName;
    }

    public String getLoginTime() {
        return LoginTime;
    }

    public void setLoginTime(String loginTime) {
        LoginTime = loginTime;
    }
}
