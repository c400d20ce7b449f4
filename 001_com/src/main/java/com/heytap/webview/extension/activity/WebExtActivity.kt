package com.heytap.webview.extension.activity

/**
 * <h4>Fragment容器</h4>
 *
 * */
open class WebExtActivity : AbstractWebExtActivity()
