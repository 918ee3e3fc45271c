/*
 * Returns the hosting activity's ViewModelStore, giving view models activity scope.
 */
package com.quaberia.diy.theme.res.bg

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ShareActivityViewModelStoreSupplier(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
