/*
 * Serializable settings holder with three boolean flags and one int, NotifyProcesses, each exposed
 * through a plain getter and setter. On a new instance the flags are false and the int is 0.
 */
package com.melrito.palerp.util.doman.gzhset;

import java.io.Serializable;

public class QueryAndNotifySetting  implements Serializable {
    public boolean CustomerCantViewDetailProcess;
    public boolean CustomerCantViewPrice;
    public boolean NotifyAfterAllFinished;
    /**
     * NotifyProcesses is stored as a raw int with no range check, and this class never interprets
     * its value.
     */
    public int NotifyProcesses;

    public boolean isCustomerCantViewDetailProcess() {
        return CustomerCantViewDetailProcess;
    }
    public void setCustomerCantViewDetailProcess(boolean customerCantViewDetailProcess) {
        CustomerCantViewDetailProcess = customerCantViewDetailProcess;
    }

    public boolean isCustomerCantViewPrice() {
        return CustomerCantViewPrice;
    }

    public void setCustomerCantViewPrice(boolean customerCantViewPrice) {
        CustomerCantViewPrice = customerCantViewPrice;
    }
    public boolean isNotifyAfterAllFinished() {
        return NotifyAfterAllFinished;
    }
    public void setNotifyAfterAllFinished(boolean notifyAfterAllFinished) {
        NotifyAfterAllFinished = notifyAfterAllFinished;
    }

    public int getNotifyProcesses() {
        return NotifyProcesses;
    }

    public void setNotifyProcesses(int notifyProcesses) {
        NotifyProcesses = notifyProcesses;
    }
}
