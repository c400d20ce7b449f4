/*
 * Starts the teenage verification SDK for an edited birthday and turns its Handler callback into a
 * LiveData result. launch returns the LiveData at once. The Handler later parses the JSON result
 * string and posts either success with the ticket or an error carrying the result code.
 */
package com.platform.usercenter.observer;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.sdk.teenage.auth.opensdk.TeenageVerifyAgent;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.tools.log.UCLogUtil;

import org.json.JSONObject;

public class TeenageVerifySDKObserver {
    private static final String TAG = "TeenageVerifySDKObserver";
    private Fragment fragment;

    public TeenageVerifySDKObserver(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Call this on a thread that has a Looper, normally the main thread, because the no-argument
     * Handler binds to the calling thread's looper and handleMessage runs there. Each call creates
     * a new LiveData, so callers must observe the one it returns.
     */
    public LiveData<Resource<String>> launch(String birthday) {
        MutableLiveData<Resource<String>> data = new MutableLiveData<>();
        TeenageVerifyAgent.startTeenageVerifyForResult(fragment.requireActivity(),
                fragment.getContext().getPackageName(),
                "editbirthday",
                birthday, new Handler() {
                    @Override
                    public void handleMessage(@NonNull Message msg) {
                        try {
                            String resultStr = msg.getData().getString("KEY_REQUEST_INTENT_EXTRA_RESULT");
                            JSONObject jsonObject = new JSONObject(resultStr);
                            String ticket = JsonUtil.getjsonString(jsonObject, "ticket");
                            JsonUtil.getjsonString(jsonObject, "msg");
                            String code = JsonUtil.getjsonString(jsonObject, "code");
                            // An empty ticket is only logged, and success is decided by the code
                            // alone, so a success can carry an empty ticket.
                            if (TextUtils.isEmpty(ticket)) {
                                UCLogUtil.i(TAG, "has no ticket invokeFail");
                            }
                            if ("TEENAGE_VERIFY_RESULT_CODE_SUCCESS".equals(code)) {
                                data.postValue(Resource.success(ticket));
                            } else {
                                // Errors use -1 as the error code and the SDK result code as the
                                // message.
                                data.postValue(Resource.error(-1, code, ""));
                            }
                        } catch (Exception ex) {
                            UCLogUtil.e(TAG, "has no ticket ex invokeFail");
                            data.postValue(Resource.error(-1, "", ""));
                        }
                    }
                });
        return data;
    }

}
