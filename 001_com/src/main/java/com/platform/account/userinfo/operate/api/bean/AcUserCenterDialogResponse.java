/*
 * Carries a floating dialog for the user center: update and last-shown timestamps, a display
 * interval, a visible flag and the content. The content is a title, body text and buttons, each
 * button with an order, text, link type and link list. Two responses count as the same content
 * when both id and updateTime match. Buttons sort by ascending order.
 */
package com.platform.account.userinfo.operate.api.bean;

import androidx.annotation.Keep;

import com.platform.usercenter.newcommon.router.LinkInfo;

import java.util.List;

@Keep
public class AcUserCenterDialogResponse {
  private static final String TAG = "AcUserCenterDialogResponse";

  /**
   * 浮窗内容的更新时间戳
   */
  private long updateTime;
  /**
   * 上一次展示浮窗的时间戳
   */
  private long lastVisibleTimestamp;
  /**
   * 浮窗展示的间隔时长
   */
  private long toastInterval;
  /**
   * 是否可以展示
   */
  private boolean visible;
  /**
   * 浮窗的内容
   */
  private ToastContent toastContent;

  /**
   * Together with updateTime, identifies one content version for areTheSameContent.
   */
  private int id;

  /**
   * Both id and updateTime must match; id 5 with updateTime 100 against id 5 with updateTime 200
   * is different content. response must not be null, since its getters are called directly.
   */
  public boolean areTheSameContent(AcUserCenterDialogResponse response) {
    return this.id == response.getId() && this.updateTime == response.getUpdateTime();
  }

  public int getId() {
    return id;
  }

  public long getLastVisibleTimestamp() {
    return lastVisibleTimestamp;
  }

  public ToastContent getToastContent() {
    return toastContent;
  }

  public long getToastInterval() {
    return toastInterval;
  }

  public long getUpdateTime() {
    return updateTime;
  }

  public boolean isVisible() {
    return visible;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setLastVisibleTimestamp(long lastVisibleTimestamp) {
    this.lastVisibleTimestamp = lastVisibleTimestamp;
  }

  public void setToastContent(ToastContent toastContent) {
    this.toastContent = toastContent;
  }

  public void setToastInterval(long toastInterval) {
    this.toastInterval = toastInterval;
  }

  public void setUpdateTime(long updateTime) {
    this.updateTime = updateTime;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  /**
   * One button of the dialog; its natural order is its order field.
   */
  @Keep
  public static class BtnContent implements Comparable<BtnContent> {
    /**
     * 浮窗按钮位置顺序
     */
    private int order;
    /**
     * 浮窗按钮点击区域的文本
     */
    private String toast;
    /**
     * 浮窗按钮的跳转类型
     */
    private String linkType;
    /**
     * 浮窗按钮点击区域的跳转链接
     */
    private List<LinkInfo> linkDetail;

    public List<LinkInfo> getLinkDetail() {
      return linkDetail;
    }

    public String getLinkType() {
      return linkType;
    }

    public int getOrder() {
      return order;
    }

    public String getToast() {
      return toast;
    }

    public void setLinkDetail(List<LinkInfo> linkDetail) {
      this.linkDetail = linkDetail;
    }

    public void setLinkType(String linkType) {
      this.linkType = linkType;
    }

    public void setOrder(int order) {
      this.order = order;
    }

    public void setToast(String toast) {
      this.toast = toast;
    }

    /**
     * Ascending by order: order 1 against order 2 gives 1 - 2 = -1, so button 1 comes first.
     */
    @Override
    public int compareTo(BtnContent content) {
      return this.order - content.order;
    }
  }

  /**
   * Body of the dialog, with buttons kept in the list order given unless the caller sorts them.
   */
  @Keep
  public static class ToastContent {
    /**
     * 浮窗的标题
     */
    private String title;
    /**
     * 浮窗除标题外的正文文本
     */
    private String toast;
    /**
     * 浮窗的按钮区域
     */
    private List<BtnContent> btnContent;

    public List<BtnContent> getBtnContent() {
      return btnContent;
    }

    public String getTitle() {
      return title;
    }

    public String getToast() {
      return toast;
    }

    public void setBtnContent(List<BtnContent> btnContent) {
      this.btnContent = btnContent;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public void setToast(String toast) {
      this.toast = toast;
    }
  }
}
