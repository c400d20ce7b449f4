/*
 * Copies launch Intent extras into UcLoadingWebActivity's annotated fields when ARouter's inject
 * runs at the start of that activity's onCreate. The activity then reads url, backKeyword,
 * isUrlEncoded and panelMode from these fields.
 */
package com.platform.usercenter.support.webview

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `UcLoadingWebActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as UcLoadingWebActivity
        substitute.backKeyword = substitute.intent.getStringExtra("back_key_word")
        substitute.url = substitute.intent.getStringExtra("url")
        // Boolean extras fall back to the field's current value, so a missing extra leaves the
        // false default in place.
        substitute.isUrlEncoded =
            substitute.intent.getBooleanExtra("is_url_encoded", substitute.isUrlEncoded)
        substitute.panelMode =
            substitute.intent.getBooleanExtra("is_panel", substitute.panelMode)
    }
}
