/*
 * Gson envelope holding a status code, a payload of type T and an error with detail type E.
 */
package app.net;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<T, E> {
    @SerializedName("code")
    public int code;

    @SerializedName("data")
    public T data;

    @SerializedName("error")
    public ApiError<E> error;
}
