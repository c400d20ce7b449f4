/*
 * Supplies the fragment's host activity ViewModelStore on demand, so ViewModels are shared
 * activity-wide.
 */
package com.platform.usercenter.ui.login

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStore(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Throws IllegalStateException if the fragment is not attached yet.
        return fragment.requireActivity().getViewModelStore()
    }
}
