package account.prefs

import android.content.Context
import android.view.View

import span.ClickSpan

class LinkSpan(
    context: Context?,
    internal val links: List<LinkAction?>?,
    internal val index: Int
) : ClickSpan(context) {

    override fun onClick(widget: View) {
        super.onClick(widget)
        // A null list skips the action. index must be within the list or get throws.
        links?.let {
            it[index]?.onLinkClick()
        }
    }
}
