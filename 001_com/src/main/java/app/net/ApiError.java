package app.net;

import app.json1.JsonKey;

/**
 * E is the errorData type, bound by ApiResponse's second parameter.
 */
public class ApiError<E> {
    @JsonKey("message")
    public String message;

    @JsonKey("errorData")
    public E errorData;
}
