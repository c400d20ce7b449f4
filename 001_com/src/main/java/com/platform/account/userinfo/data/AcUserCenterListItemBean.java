/*
 * Models one row of the user center list on top of the recycler item base, which supplies itemId,
 * groupId, head and tail. A row carries an icon by resource id or URL, title and summary text, a
 * red-dot badge, a link and a device count. copyParams is the single place that copies every row
 * field, and copyWith, overridden by subclasses, uses it so that copies keep their concrete type.
 * equals and toString read the same fields, except that equals leaves out linkInfo.
 */
package com.platform.account.userinfo.data;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.platform.account.base.bean.AcRecyclerViewItemBaseBean;
import com.platform.usercenter.components.proxy.entity.LinkDataAccount;

import java.util.Objects;

@Keep
public class AcUserCenterListItemBean extends AcRecyclerViewItemBaseBean {


    public String iconUrl;
    public String nodeId;

    public int iconRes;
    /**
     * Text fields start empty rather than null, while iconUrl, nodeId and reddotContent start
     * null.
     */
    public String title = "";
    public String summary = "";
    public String subSummary = "";
    public boolean hasReddot;
    public String reddotContent;
    public boolean isShowIcon = true;
    public int summaryTextColor;

    public LinkDataAccount linkInfo;
    public int deviceCount;

    /**
     * Constructors set only the ids; when groupId is not given it is left as the base class leaves
     * it, and nodeId stays null.
     */
    public AcUserCenterListItemBean(int id) {
        this.itemId = id;
    }

    public AcUserCenterListItemBean(int id, int groupId) {
        this.groupId = groupId;
        this.itemId = id;
    }

    public AcUserCenterListItemBean(int id, int groupId, String nodeId) {
        this.groupId = groupId;
        this.itemId = id;
        this.nodeId = nodeId;
    }

    /**
     * Red-dot text takes the place of the summary when present: with reddotContent null or empty
     * and summary "Off" the result is "Off"; with reddotContent "New" it is "New".
     */
    public String getDisplaySummary() {
        return TextUtils.isEmpty(reddotContent) ? summary : reddotContent;
    }

    /**
     * Any field added to this class or its base must be added here too, or copies made by
     * copyWith, here and in subclasses, silently lose it.
     */
    public void copyParams(AcUserCenterListItemBean newItem) {
        newItem.itemId = itemId;
        newItem.groupId = groupId;
        newItem.tail = tail;
        newItem.head = head;
        newItem.nodeId = nodeId;
        newItem.isShowIcon = isShowIcon;
        newItem.iconRes = iconRes;
        newItem.iconUrl = iconUrl;
        newItem.title = title;
        // linkInfo is copied through its own copyWith instead of sharing the reference; a null
        // link stays null.
        newItem.linkInfo = linkInfo == null ? null : linkInfo.copyWith();
        newItem.hasReddot = hasReddot;
        newItem.reddotContent = reddotContent;
        newItem.summary = summary;
        newItem.subSummary = subSummary;
        newItem.summaryTextColor = summaryTextColor;
        newItem.deviceCount = deviceCount;

    }

    public AcUserCenterListItemBean copyWith() {
        // Builds the base type, so a subclass that does not override this would be copied as a
        // plain row.
        AcUserCenterListItemBean newItem = new AcUserCenterListItemBean(itemId);
        copyParams(newItem);
        return newItem;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a header item never equals a plain row, even
        // when their shared fields match.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        AcUserCenterListItemBean that = (AcUserCenterListItemBean) o;
        // linkInfo is not compared, so rows that differ only in their link count as equal.
        return TextUtils.equals(iconUrl, that.iconUrl) &&
                TextUtils.equals(title, that.title) &&
                TextUtils.equals(summary, that.summary) &&
                TextUtils.equals(subSummary, that.subSummary) &&
                TextUtils.equals(reddotContent, that.reddotContent) &&
                TextUtils.equals(nodeId, that.nodeId) &&
                Objects.equals(summaryTextColor, that.summaryTextColor) &&
                Objects.equals(deviceCount, that.deviceCount) &&
                Objects.equals(iconRes, that.iconRes) &&
                Objects.equals(hasReddot, that.hasReddot) &&
                Objects.equals(isShowIcon, that.isShowIcon);
    }

    @Override
    public String toString() {
        return "UserSettingItemBean{" +
                "itemId='" + itemId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", tail='" + tail + '\'' +
                ", head='" + head + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", nodeId='" + nodeId + '\'' +
                ", iconRes=" + iconRes +
                ", title='" + title + '\'' +
                ", summary='" + summary + '\'' +
                ", subSummary='" + subSummary + '\'' +
                ", hasReddot=" + hasReddot +
                ", reddotContent='" + reddotContent + '\'' +
                ", isShowIcon=" + isShowIcon +
                ", summaryTextColor=" + summaryTextColor +
                ", linkInfo=" + linkInfo +
                ", deviceCount=" + deviceCount +
                '}';
    }
}
