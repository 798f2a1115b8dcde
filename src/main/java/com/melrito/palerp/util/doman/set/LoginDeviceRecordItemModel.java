/*
 * Serializable holder for one login-device entry: a device id, a device name and the latest login
 * time, all kept as strings.
 */
package com.melrito.palerp.util.doman.set;

import java.io.Serializable;

/**
 * 登录设备记录
 */

public class LoginDeviceRecordItemModel implements Serializable {
    private String DeviceId;//设备标识
    private String DeviceName;//设备名称
    private String LoginTime;//最近登录时间
}
