/*
 * Dispatches a click by kind. Kind 0 selects an entity by its index in binding.c and notifies
 * value.c only when the index changes. Every other kind looks up the clicked chip's id in
 * layout.c0 and passes a found entry to listener.a.
 */
package preference

import android.view.View
import com.garberex.appcompat.card.c_2
import com.garberex.appcompat.chip.COUIChip
import com.garberex.appcompat.searchhistory.COUIFlowLayout

class SelectorClickListener(
    val target: Any,
    val argument: Any,
    val extra: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val binding = target as c_2.b_2
                val entity = argument as c_2.a_2
                val value = extra as c_2
                // An absent entity makes indexOf return -1, which is stored and passed on like any
                // index. binding.c is called below even when the index is unchanged.
                val newValue: Int = binding.c.indexOf(entity)
                if (newValue != value.d) {
                    value.d = newValue
                    value.c?.a(newValue)
                }
                binding.c(newValue)
            }

            else -> {
                val layout = target as COUIFlowLayout
                val chip = argument as View
                val listener = extra as COUIFlowLayout.c_2
                // The clicked view must be a COUIChip or the cast throws; an id with no entry in
                // c0 is ignored.
                val entity = layout.c0[(chip as COUIChip).id]
                if (entity != null) {
                    listener.a(entity)
                }
            }
        }
    }
}
