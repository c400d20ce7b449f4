/*
 * Connects WebView page events to the owning WebExtFragment and to native dialogs. JavaScript
 * alert, confirm, before-unload and prompt calls each build a bottom warning dialog and go through
 * showWithCancelOnDestroy, which ties the dialog's JsResult to the fragment's lifecycle. Progress,
 * title and icon changes are passed straight to the fragment, and console messages go to
 * WebListeners. File chooser requests start a system chooser through the fragment with request
 * code 65505, sometimes offering camera, video or sound capture. A result handler then answers the
 * WebView's callback.
 */
package com.heytap.webview.extension.fragment

import android.annotation.TargetApi
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.garberex.appcompat.edittext.COUIEditText
import com.ixlalor.account.R
import intent.IntentUriPair
import androidx.core.content.MimeTypeFilter
import webview.listener.WebListeners
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import java.io.File

/**
 * 抽象WebChromeClient，提供 [Title][.onReceivedTitle] [Icon][.onReceivedIcon]
 * [Progress][.onProgressChanged] 的基础能力
 */
open class WebChromeClient(val fragment: WebExtFragment) : android.webkit.WebChromeClient() {

    /**
     * The observer is registered before show(), so a destroy that comes while the dialog is up
     * still reaches the result. Dismissing the dialog passes this client and the observer to
     * ObserverDetacher.
     */
    fun showWithCancelOnDestroy(dialog: AppCompatDialog, result: JsResult) {
        // 宿主销毁时取消尚未处理的 JS 对话框结果
        val observer = object : LifecycleObserver {

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                result.cancel()
            }
        }
        fragment.addLifecycleObserver(observer)
        dialog.setOnDismissListener(ObserverDetacher(this, observer))
        dialog.show()
    }

    /**
     * Hands the message to the shared console listener and returns false, so the WebView still
     * applies its default console handling.
     */
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        WebListeners.consoleListener.onConsoleMessage(consoleMessage)
        return false
    }

    /**
     * Returning true tells the WebView that this client owns the JsResult. An alert has only one
     * answer, so both the OK button and a cancel (back or touch outside) confirm it.
     */
    override fun onJsAlert(webView: WebView, url: String, message: String, result: JsResult): Boolean {
        val context = webView.context
        val containerBuilder = COUIAlertDialogBuilder(context, R.style.COUIAlertDialog_BottomWarning).apply {
            setTitle(R.string.on_js_dialog_alert_title)
            setMessage(message)
            setPositiveButton(R.string.alert_dialog_ok, { dialog, _ -> result.confirm(); dialog.dismiss() })
            setOnCancelListener({ result.confirm() })
        }
        val dialog = containerBuilder.create()
        showWithCancelOnDestroy(dialog, result)
        return true
    }

    /**
     * Confirming lets the page unload and navigate away, while the cancel button keeps the page.
     * Cancelling the dialog itself is passed to JsDialogCancelListener with the result and 0.
     */
    override fun onJsBeforeUnload(webView: WebView, url: String, message: String, result: JsResult): Boolean {
        val context = webView.context
        val containerBuilder = COUIAlertDialogBuilder(context, R.style.COUIAlertDialog_BottomWarning).apply {
            setTitle(R.string.on_js_dialog_before_js_unload_title)
            setMessage(message)
            setPositiveButton(R.string.alert_dialog_ok, { dialog, _ -> result.confirm(); dialog.dismiss() })
            setNegativeButton(R.string.alert_dialog_cancel, { dialog, _ -> result.cancel(); dialog.dismiss() })
            setOnCancelListener(JsDialogCancelListener(result, 0))
        }
        val dialog = containerBuilder.create()
        showWithCancelOnDestroy(dialog, result)
        return true
    }

    /**
     * OK confirms, so the page's confirm() returns true, and the cancel button makes it return
     * false. A dialog cancel goes to JsDialogCancelListener as in onJsBeforeUnload.
     */
    override fun onJsConfirm(webView: WebView, url: String, message: String, result: JsResult): Boolean {
        val context = webView.context
        val containerBuilder = COUIAlertDialogBuilder(context, R.style.COUIAlertDialog_BottomWarning).apply {
            setTitle(R.string.on_js_dialog_confirm_title)
            setMessage(message)
            setPositiveButton(R.string.alert_dialog_ok, { dialog, _ -> result.confirm(); dialog.dismiss() })
            setNegativeButton(R.string.alert_dialog_cancel, { dialog, _ -> result.cancel(); dialog.dismiss() })
            setOnCancelListener(JsDialogCancelListener(result, 0))
        }
        val dialog = containerBuilder.create()
        showWithCancelOnDestroy(dialog, result)
        return true
    }

    /**
     * The page's default value is shown only as the edit text's hint, not as text already typed.
     * PromptConfirmListener receives the field, the result and the default value to build the
     * answer when OK is pressed.
     */
    override fun onJsPrompt(webView: WebView, url: String, message: String, defaultValue: String, result: JsPromptResult): Boolean {
        val context = webView.context
        val view = View.inflate(context, R.layout.dialog_edit_js_prompt_layout, null)
        // The !! throws a NullPointerException if the prompt layout has no view with this ID.
        val editText = view.findViewById<COUIEditText>(R.id.js_prompt_edit_text)!!
        editText.hint = defaultValue

        val containerBuilder = COUIAlertDialogBuilder(context, R.style.COUIAlertDialog_BottomWarning).apply {
            setTitle(R.string.on_js_dialog_prompt_title)
            setMessage(message)
            setView(view)
            setPositiveButton(R.string.alert_dialog_ok, PromptConfirmListener(editText, result, defaultValue))
            setNegativeButton(R.string.alert_dialog_cancel, { dialog, _ -> result.cancel(); dialog.dismiss() })
            setOnCancelListener(JsDialogCancelListener(result, 0))
        }
        val dialog = containerBuilder.create()
        showWithCancelOnDestroy(dialog, result)
        return true
    }

    /**
     * Progress, icon and title are forwarded unchanged, and the icon and title may be null.
     */
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        fragment.onProgressChanged(newProgress)
    }

    override fun onReceivedIcon(view: WebView, icon: Bitmap?) {
        fragment.onReceivedIcon(icon)
    }

    override fun onReceivedTitle(view: WebView, title: String?) {
        fragment.onReceivedTitle(title)
    }

    /**
     * When the fragment has no activity, nothing is launched. Otherwise the page's own picker
     * intent allows multiple picks only in MODE_OPEN_MULTIPLE and is wrapped in an ACTION_CHOOSER
     * intent.
     */
    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
        fragment.activity?.apply {
            val standard = fileChooserParams.createIntent().apply {
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, fileChooserParams.mode == FileChooserParams.MODE_OPEN_MULTIPLE)
            }
            val intent = Intent(Intent.ACTION_CHOOSER).apply {
                putExtra(Intent.EXTRA_INTENT, standard)
            }
            val intentUriPair = fileChooserParams.acceptTypes.let {
                // Capture options are added only when the page declares at least one accept type
                // and requests capture; only the first accept type is examined.
                if (it.isEmpty() or !fileChooserParams.isCaptureEnabled) {
                    IntentUriPair()
                } else {
                    val acceptType = it.first()
                    val intents = mutableListOf<Intent>()
                    var cameraImageUri: Uri? = null
                    var isMatch = false
                    try {
                        isMatch = MimeTypeFilter.matches("*/*", acceptType)
                    } catch (ignored: IllegalArgumentException) {
                    }
                    if (isMatch) {
                        // The camera writes its photo into a new empty .jpg file in filesDir,
                        // named from the current millis. FileProvider.getUriForFile throws unless
                        // a provider with authority packageName + ".WebExt.fileProvider" is
                        // declared and covers filesDir.
                        val externalDataDir = File.createTempFile(System.currentTimeMillis().toString(), ".jpg", this.filesDir)
                        cameraImageUri = FileProvider.getUriForFile(this, this.packageName + ".WebExt.fileProvider", externalDataDir)

                        // The read and write grants let the camera app write its output to the
                        // provider URI.
                        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                            addFlags(
                                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            )
                            putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
                        }
                        intents.add(cameraIntent)
                        intents.add(Intent(MediaStore.ACTION_VIDEO_CAPTURE))
                        intents.add(Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION))
                    } else {
                        var isImageMatch = false
                        try {
                            isImageMatch = MimeTypeFilter.matches(acceptType, "image/*")
                        } catch (ignored: IllegalArgumentException) {
                        }
                        if (isImageMatch) {
                            val externalDataDir = File.createTempFile(System.currentTimeMillis().toString(), ".jpg", this.filesDir)
                            cameraImageUri = FileProvider.getUriForFile(this, this.packageName + ".WebExt.fileProvider", externalDataDir)

                            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                                addFlags(
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                )
                                putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
                            }
                            intents.add(cameraIntent)
                        } else {
                            if (MimeTypeFilter.matches(acceptType, "video/*")) {
                                intents.add(Intent(MediaStore.ACTION_VIDEO_CAPTURE))
                            } else if (MimeTypeFilter.matches(acceptType, "audio/*")) {
                                intents.add(Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION))
                            }
                        }
                    }
                    // The photo URI stays paired with the capture intents so the result handler
                    // can find the photo when the camera was chosen.
                    IntentUriPair(intents.toTypedArray(), cameraImageUri)
                }
            }
            // Whatever intents the pair holds become the chooser's extra initial options, shown
            // next to the page's picker.
            val intents = intentUriPair.first as Array<Intent>?
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents)
            // Request code 65505 is also used by openFileChooser. MultiFileChooserResultHandler
            // gets the pair, the WebView callback with nullable elements and the activity.
            fragment.startActivityForResult(intent, 65505,
                MultiFileChooserResultHandler(intentUriPair, filePathCallback as ValueCallback<Array<Uri?>?>, this))
        }
        return true
    }

    @Keep
    @Suppress("unused")
    override fun openFileChooser(uploadFile: ValueCallback<Uri?>, acceptType: String, capture: String) {
        fragment.activity?.apply {
            val standard = Intent(Intent.ACTION_GET_CONTENT).apply {
                type = acceptType
                addCategory(Intent.CATEGORY_OPENABLE)
            }
            // The chooser uses the fragment's file chooser title, and FileChooserResultHandler
            // passes the picked URI to uploadFile.
            val intent = Intent.createChooser(standard, fragment.getString(R.string.js_file_chooser_title))
            fragment.startActivityForResult(intent, 65505,
                FileChooserResultHandler(this, uploadFile))
        }
    }
}
