/*
 * Gson model for an error message plus typed error details.
 */
package app.net;

import com.google.gson.annotations.SerializedName;

public class ApiError<E> {
    @SerializedName("message")
    public String message;

    @SerializedName("errorData")
    public E errorData;
}
