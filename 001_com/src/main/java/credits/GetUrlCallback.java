/*
 * Adapts a Retrofit callback for AcApiResponse<GetUrlResponse> to a NetworkCallback. Transport
 * failures report code 0, and HTTP errors report their status code. A successful body is
 * re-serialized with Gson and parsed back as CommonResponse<GetUrlResponse>. With no
 * NetworkCallback set, every outcome is ignored.
 */
package credits;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.user.credits.bean.GetUrlResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import callback.NetworkCallback;

public class GetUrlCallback implements Callback<AcApiResponse<GetUrlResponse>> {
    public final NetworkCallback callback;

    public GetUrlCallback(NetworkCallback networkCallback) {
        this.callback = networkCallback;
    }

    @Override
    public void onFailure(Call<AcApiResponse<GetUrlResponse>> call, Throwable th) {
        NetworkCallback networkCallback = this.callback;
        if (networkCallback != null) {
            networkCallback.onError(0);
        }
    }

    @Override
    public void onResponse(Call<AcApiResponse<GetUrlResponse>> call, Response<AcApiResponse<GetUrlResponse>> response) {
        NetworkCallback networkCallback = this.callback;
        if (networkCallback != null) {
            // An unsuccessful response passes its HTTP code, and a null response falls
            // back to 0.
            if (response == null || !response.isSuccessful()) {
                if (response != null) {
                    this.callback.onError(response.code());
                    return;
                } else {
                    this.callback.onError(0);
                    return;
                }
            } else {
                // Round-trips the body through JSON to read the AcApiResponse fields into the
                // CommonResponse shape. The anonymous TypeToken keeps the generic type for
                // parsing. A null body serializes to the JSON literal null.
                this.callback.onSuccess(CommonResponse.fromJson(new Gson().toJson(response.body()), new TypeToken<CommonResponse<GetUrlResponse>>() {
                }.getType()));
            }
        }
    }
}
