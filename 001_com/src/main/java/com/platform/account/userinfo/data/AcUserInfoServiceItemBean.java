/*
 * Represents one service entry in the user info list, filled from JSON by Gson, with the key
 * serviceDes mapped to serviceDescription. Besides name, image, detail and link type, it carries a
 * conflict flag with a message, confirm text and URL. equals and hashCode are both overridden over
 * the displayed fields.
 */
package com.platform.account.userinfo.data;

import androidx.annotation.Keep;

import com.platform.account.base.bean.AcRecyclerViewItemBaseBean;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

@Keep
public class AcUserInfoServiceItemBean extends AcRecyclerViewItemBaseBean {

    @SerializedName("serviceDes")
    public String serviceDescription;

    public String serviceName;

    public String imgUrl;

    public String serviceDetail;

    public String urlType;

    /**
     * labelStatus starts as "0", nodeId as an empty string and showArrow as true when the JSON
     * omits them.
     */
    public String labelStatus = "0";

    public String nodeId = "";

    public int serviceDetailCol;

    public boolean showArrow = true;

    public boolean conflict;

    public String conflictMsg;

    public String conflictConfirm;

    public String conflictUrl;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        AcUserInfoServiceItemBean that = (AcUserInfoServiceItemBean) o;
        // nodeId is read by neither equals nor hashCode, so entries differing only in nodeId
        // compare equal when super.equals agrees.
        return serviceDetailCol == that.serviceDetailCol &&
                conflict == that.conflict &&
                Objects.equals(serviceDetail, that.serviceDetail) &&
                Objects.equals(serviceName, that.serviceName) &&
                Objects.equals(imgUrl, that.imgUrl) &&
                Objects.equals(urlType, that.urlType) &&
                Objects.equals(labelStatus, that.labelStatus) &&
                Objects.equals(serviceDescription, that.serviceDescription) &&
                Objects.equals(conflictMsg, that.conflictMsg) &&
                Objects.equals(conflictConfirm, that.conflictConfirm) &&
                Objects.equals(conflictUrl, that.conflictUrl) &&
                Objects.equals(showArrow, that.showArrow);
    }

    @Override
    public int hashCode() {
        // Mixes in itemId from the base class together with every field compared in equals.
        return Objects.hash(imgUrl, urlType, serviceDetail, serviceName, itemId, labelStatus,  showArrow, serviceDescription,  serviceDetailCol, conflict, conflictMsg, conflictConfirm, conflictUrl);
    }
}
