/*
 * Callback run with the verify type when a verification step ends.
 */
package verify.flow

interface VerifyCompleteCallback {

    /**
     * 验证完成
     */
    fun onCompleted(verifyType: String?)
}
