/*
 * Supplies the hosting activity's ViewModelStore, so view models created with it live at activity
 * scope.
 */
package com.quaberia.diy.theme.res.bg

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreSupplier(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
