/*
 * Forwards ViewPager2 callbacks. Each scroll update passes the page position and fractional offset
 * to the indicator's b, and each newly selected page index is stored in the preference's q1;
 * scroll state changes are ignored.
 */
package preference

import androidx.viewpager2.widget.ViewPager2
import com.garberex.appcompat.card.COUICardInstructionPreference
import com.garberex.appcompat.indicator.COUIPageIndicator

class PageChangeListener(
    val indicator: COUIPageIndicator,
    val preference: COUICardInstructionPreference
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrolled(position: Int, offset: Float, offsetPx: Int) {
        indicator.b(position, offset)
    }

    override fun onPageScrollStateChanged(state: Int) {
        // scroll state changes need no handling
    }

    override fun onPageSelected(position: Int) {
        preference.q1 = position
    }
}
