package config

import android.support.v4.media.f_2
import app.util3.CommonUtils
import java.nio.charset.Charset

object ServerHost {
     @JvmField
     val url: String = f_2.j("http://").append(String(CommonUtils.EMPTY_PAYLOAD, Charset.forName("utf-8"))).append(".com").toString()
}
