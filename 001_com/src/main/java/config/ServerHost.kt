package config

import android.support.v4.media.StringBuilderOutlines
import app.util3.CommonUtils
import java.nio.charset.Charset

object ServerHost {
     @JvmField
     val url: String = StringBuilderOutlines.newBuilder("http://").append(String(CommonUtils.EMPTY_PAYLOAD, Charset.forName("utf-8"))).append(".com").toString()
}
