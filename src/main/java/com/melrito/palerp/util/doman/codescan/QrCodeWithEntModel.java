/*
 * Plain holder pairing an EntCmnModel with a URL string through getters and setters, with no
 * checks or defaults, so both start as null.
 */
package com.melrito.palerp.util.doman.codescan;

import com.melrito.palerp.util.doman.register.EntCmnModel;

public class QrCodeWithEntModel {

    private EntCmnModel EntModel;
    private String ApplyUrl;

    public EntCmnModel getEntModel() {
        return EntModel;
    }

    public void setEntModel(EntCmnModel entModel) {
        EntModel = entModel;
    }

    public String getApplyUrl() {
        return ApplyUrl;
    }

    public void setApplyUrl(String applyUrl) {
        ApplyUrl = applyUrl;
    }
}
