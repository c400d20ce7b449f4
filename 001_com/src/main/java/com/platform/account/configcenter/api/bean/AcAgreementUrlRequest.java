/*
 * Request body carrying the agreement type and scene that AgreementRepository sends to
 * UrlApi.getAgreementUrl; @Keep exempts it from removal by code shrinking.
 */
package com.platform.account.configcenter.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcAgreementUrlRequest {
    private String type;
    private String scene;

    public AcAgreementUrlRequest(String type, String scene) {
        this.type = type;
        this.scene = scene;
    }

    public String getScene() {
        return scene;
    }

    public String getType() {
        return type;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setType(String type) {
        this.type = type;
    }
}
