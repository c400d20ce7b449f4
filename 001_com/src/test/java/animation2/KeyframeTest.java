/*
 * Checks that a Keyframe built with separate x and y interpolators reports its end progress from
 * its end frame and the composition's frame range.
 */
package animation2;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

import com.airbnb.lottie.LottieComposition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class KeyframeTest {

    @Test
    public void aKeyframeWithXAndYInterpolatorsEndsAtItsEndFrame() {
        LottieComposition composition = new LottieComposition();
        // The composition spans frames 0 to 100, so an end frame of 50 is expected to give 50 /
        // 100 = 0.5.
        composition.init(new Rect(0, 0, 10, 10), 0f, 100f, 30f, Collections.emptyList(), new LongSparseArray<>(),
                Collections.emptyMap(), Collections.emptyMap(), new SparseArrayCompat<>(), Collections.emptyMap(),
                Collections.emptyList());
        // The two nulls are the x and y interpolators, 0f and 1f the values, and 0f and 50f the
        // start and end frames.
        Keyframe<Float> keyframe = new Keyframe<>(composition, 0f, 1f, null, null, 0f, 50f);

        assertEquals(0.5f, keyframe.getEndProgress(), 1e-6f);
    }
}
