// Stand-in for the cloud face-verification SDK's verify modes (SDK not served by Maven Central).
package com.tencent.cloud.huiyansdkface.facelight.process;

public class FaceVerifyStatus {
    public enum Mode {
        GRADE
    }
}
