package com.heytap.nearx.uikit.internal.widget.popupwindow

/**
 * One row of a NearPopupListWindow: the text it shows.
 */
class PopupListItem(var title: String?)
