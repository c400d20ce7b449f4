/*
 * Holds an upgrade reply's content, code and status code, which default to empty content, -1 and
 * 0. toString renders them in a braced key=value form through helper builders.
 */
package app.upgrade.model;

import android.support.v4.media.ViewLogOutlines;
import android.support.v4.media.StringBuilderOutlines;

public class UpgradeResponse {
    public String content = "";
    public int code = -1;
    public int statusCode = 0;

    @Override
    public String toString() {
        StringBuilder builder = StringBuilderOutlines.newBuilder("UpgradeResponse{content='");
        builder.append(this.content).append('\'').append(", message='");
        builder.append("").append('\'').append(", code=");
        builder.append(this.code);
        builder.append(", statusCode=");
        return ViewLogOutlines.appendIntAndChar(builder, this.statusCode, '}');
    }
}
