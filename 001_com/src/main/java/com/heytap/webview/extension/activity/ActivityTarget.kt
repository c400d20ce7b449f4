package com.heytap.webview.extension.activity

import kotlin.reflect.KClass

/** The activity that hosts a web page style fragment (RouterBuilder reads it). */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ActivityTarget(val activity: KClass<*> = WebExtActivity::class)
