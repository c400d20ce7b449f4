package app.net;

import app.json1.JsonKey;

/**
 * T types the data payload; E types the error's errorData payload.
 */
public class ApiResponse<T, E> {
    @JsonKey("code")
    public int code;

    @JsonKey("data")
    public T data;

    @JsonKey("error")
    public ApiError<E> error;
}
