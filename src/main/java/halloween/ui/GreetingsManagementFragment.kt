/*
 * Lists saved greetings for management, with an edit mode that is passed on to the adapter. The
 * adapter also receives the view model. Observers of items and isEmpty show an empty placeholder
 * and leave edit mode when nothing remains. Tapping the placeholder finishes the host activity.
 * fetchData runs once both observers are attached.
 */
package halloween.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import base.BindingFragment
import com.bralerix.utils.StatusBarHelper
import com.synovik.inputmethod.databinding.LayoutGreetingsManagementBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import halloween.ui.adapter.FestivalManagerAdapter
import halloween.viewmodel.GreetingsManagerViewModel

class GreetingsManagementFragment : BindingFragment<LayoutGreetingsManagementBinding>() {

    /**
     * Null until initRecycleView runs from initViews; isShowMenu reports false while it is null or
     * holds no items.
     */
    private var mAdapter: FestivalManagerAdapter? = null
    private var isEdit: Boolean = false
    private val mViewModel by viewModels<GreetingsManagerViewModel>()

    override fun getPageName(): String {
        return "GreetingsManagement"
    }

    override fun initViews() {
        initRecycleView()
    }

    override fun initObservers() {
        mViewModel.items.observe(viewLifecycleOwner) {
            // An empty list only shows the placeholder and leaves edit mode; only a non-empty list
            // replaces the adapter contents.
            if (it.isEmpty()) {
                binding.includeEmpty.root.isVisible = true
                setEditing(false)
            } else {
                binding.includeEmpty.root.isVisible = false
                mAdapter?.setList(it)
            }
        }
        mViewModel.isEmpty.observe(viewLifecycleOwner) {
            if (it) {
                binding.includeEmpty.root.isVisible = true
                setEditing(false)
                isEdit = false
            }
        }
        binding.includeEmpty.root.setOnClickListener{
           activity?.finish()
        }
        mViewModel.fetchData()
    }

    private fun initRecycleView() {
        mAdapter = FestivalManagerAdapter(mViewModel)
        binding.rv.layoutManager = LinearLayoutManager(context)
        binding.rv.adapter = mAdapter
        binding.rv.setHasFixedSize(true)
    }

    /**
     * Based on the adapter's current item count, not on the last emitted list.
     */
    fun isShowMenu() = (mAdapter?.itemCount ?: 0) > 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            // The status bar color is applied at creation, before the views are bound.
            StatusBarHelper.applyStatusBarColor(
                it, it.resources.getColor(R.color.status_bar_color)
            )
        }

    }

    /**
     * Stores the flag and passes it to the adapter; before initRecycleView only the flag changes.
     */
    override fun setEditing(editing: Boolean) {
        isEdit = editing
        mAdapter?.setEditStatus(isEdit)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LayoutGreetingsManagementBinding {
        return LayoutGreetingsManagementBinding.inflate(inflater, container, false)
    }
}
