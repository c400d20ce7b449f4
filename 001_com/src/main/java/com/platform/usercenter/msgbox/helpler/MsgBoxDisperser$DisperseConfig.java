package com.platform.usercenter.msgbox.helpler;

import com.google.gson.annotations.SerializedName;
import com.platform.usercenter.basic.annotation.Keep;

@Keep
class MsgBoxDisperser$DisperseConfig {
  @SerializedName("c")
  int batchCount;
  @SerializedName("r")
  int triggerRate;
  int type;
}
