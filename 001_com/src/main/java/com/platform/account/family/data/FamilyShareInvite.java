/*
 * Immutable result of answering a family-share invitation: the member's position in the list,
 * whether the invitation was accepted or ignored, and the family it concerns.
 */
package com.platform.account.family.data;

import androidx.annotation.Keep;

/**
 * @description 获取邀请后的响应结果
 */
@Keep
public class FamilyShareInvite {

    /**
     * 索引，当前成员在列表中的位置
     */
    public final int index;

    /**
     * 邀请结果， true:成功接受邀请， false:成功忽略邀请
     */
    public final boolean isAccept;

    public final String familyId;

    public FamilyShareInvite(int index, boolean isAccept, String familyId) {
        this.index = index;
        this.isAccept = isAccept;
        this.familyId = familyId;
    }
}
