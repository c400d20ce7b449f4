/*
 * Builds the field maps of avatar statistics events. Each public method passes its own method_id
 * to build, which adds the fixed event_id and log_tag.
 */
package com.platform.usercenter.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Statistics events of avatar: each method gives the event's fields
 * (its method_id, the log_tag of the flow and the values the caller passes, in order).
 */
public class AvatarTrace {

    private AvatarTrace() {
    }

    @NonNull
    public static Map<String, String> avatarClick(Object... values) {
        return build("avatar_click", values);
    }

    @NonNull
    public static Map<String, String> avatarUploadSuccess(Object... values) {
        return build("avatar_upload_success", values);
    }

    @NonNull
    public static Map<String, String> modifyAvatarDialogShow(Object... values) {
        return build("modify_avatar_dialog_show", values);
    }

    @NonNull
    public static Map<String, String> selectPhotoClick(Object... values) {
        return build("select_photo_click", values);
    }

    @NonNull
    public static Map<String, String> takePhotoClick(Object... values) {
        return build("take_photo_click", values);
    }

    private static Map<String, String> build(String methodId, Object... values) {
        Map<String, String> maps = new HashMap<>();
        maps.put("method_id", methodId);
        maps.put("event_id", "process");
        maps.put("log_tag", "avatar");
        // Caller values go under value0, value1 and so on, so avatarClick("a", 3) gives value0 "a"
        // and value1 "3"; a null value becomes the text "null".
        for (int i = 0; i < values.length; i++) {
            maps.put("value" + i, String.valueOf(values[i]));
        }
        // The returned map is read-only, and adding or changing a field throws
        // UnsupportedOperationException.
        return Collections.unmodifiableMap(maps);
    }
}
