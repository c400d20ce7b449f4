/*
 * Holds a pair of horizontal and vertical scale factors, which default to 1 when the no-argument
 * constructor is used.
 */
package animation2;

import androidx.annotation.NonNull;

public class ScaleXY {
    public float scaleX = 1f;
    public float scaleY = 1f;

    public ScaleXY() {

    }

    public ScaleXY(float sx, float sy) {
        this.scaleX = sx;
        this.scaleY = sy;
    }



    @NonNull
    @Override
    public String toString() {
        return scaleX + ""+scaleY;
    }
}
