/*
 * ARouter service interface that supplies content for four consent dialogs: base, revised, stay
 * and revoke.
 */
package com.heytap.usercenter.cta.common.api;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.heytap.usercenter.cta.content.BaseCtaContent;

public interface ICtaContentProvider extends IProvider {

    /**
     * Route path that CtaManager and CtaCommonViewActivity pass to ARouter to look up the
     * implementation.
     */
    String CTA_PKG_CTA_CONTENT_PATH = "/ctaContent/cta_content";
    /**
     * 获取CTA弹框内容
     *
     * @return CTA弹框内容
     */
    BaseCtaContent getCtaContent();


    /**
     * 获取修订版用户协议及隐私协议弹框内容
     *
     * @return 修订版用户协议及隐私协议弹框内容
     */
    BaseCtaContent getAlterCtaContent();

    /**
     * 获取留存弹框内容
     *
     * @return 留存弹框内容
     */
    BaseCtaContent getStayCtaContent();

    /**
     * 获取撤回CTA弹框内容
     *
     * @return 撤回CTA弹框内容
     */
    BaseCtaContent getRevokeCtaContent();

}
