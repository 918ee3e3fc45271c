/*
 * Provides a base for dialog fragments in which subclasses supply only a layout id and an initView
 * step. The base picks a dialog theme from dialogGravity in onCreate, inflates and hands the
 * layout to initView in onCreateView, and then in onStart applies the cancel flags, listeners, dim
 * amount, size and gravity to the dialog window. showDialog adds the fragment under fragmentTag,
 * removing an already added fragment with that tag first, and onDismiss forwards to
 * dismissListener. mContext is set in onAttach and mContentView in onCreateView, so neither may be
 * read before those callbacks have run.
 */
package com.bralerix.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

@Suppress("LeakingThis")
abstract class BaseDialogFragment : AppCompatDialogFragment(), DialogInterface.OnDismissListener,
    DialogInterface.OnShowListener {
    protected open val TAG: String = javaClass.simpleName
    /**
     * Assigned in onAttach, so reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var mContext: Context
    protected lateinit var mContentView: View

    /**
     * fragment 的 tag
     */
    open val fragmentTag: String = javaClass.simpleName

    /**
     * 是否可取消
     */
    open val isDialogCancelable = true

    /**
     * 是否点外部可取消
     */
    open val isCanceledOnTouchOutside = true

    /**
     * 显示位置Gravity
     */
    open val dialogGravity: DialogGravity = DialogGravity.CENTER

    /**
     * 屏幕遮罩透明度
     */
    open val windowAttributesDimAmount: Float = 0.2f

    /**
     * dialog 宽
     */
    open val dialogWidth: Int = -1

    /**
     * dialog 高
     */
    open val dialogHeight: Int = -1

    /**
     * One value drives two things: the style in onCreate (only BOTTOM uses BottomDialog, the rest
     * use CenterDialog) and the window gravity in onStart.
     */
    enum class DialogGravity {
        TOP, CENTER, BOTTOM, LEFT, RIGHT
    }

    /**
     * Any exception thrown by dismiss() is caught and discarded, so callers carry on whether or
     * not the dismissal took place.
     */
    open fun dismissDialog() {
        try {
            dismiss()
        } catch (e: Exception) {
        }
    }

    open fun hasDialogShowing(): Boolean {
        // Returns false when there is no dialog object yet, or none any more, as well as when it
        // is hidden.
        return dialog?.isShowing ?: false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is created, because setStyle has no
        // effect on a dialog that already exists.
        when (dialogGravity) {
            DialogGravity.TOP -> setStyle(STYLE_NO_TITLE, R.style.CenterDialog)
            DialogGravity.CENTER -> setStyle(STYLE_NO_TITLE, R.style.CenterDialog)
            DialogGravity.BOTTOM ->       // 以下设置Dialog的Style的风格为无标题的模式,例如将其背景设置为透明,或全屏幕..
                setStyle(STYLE_NO_TITLE, R.style.BottomDialog)

            DialogGravity.LEFT -> setStyle(STYLE_NO_TITLE, R.style.CenterDialog)
            DialogGravity.RIGHT -> setStyle(STYLE_NO_TITLE, R.style.CenterDialog)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val window = dialog?.window
        // requestFeature must run before the dialog's content is set, and the fragment only sets
        // that content after onCreateView returns; with no dialog this step is skipped.
        window?.requestFeature(Window.FEATURE_NO_TITLE) // 设置没标题
        // attachToRoot is false so that the fragment framework attaches the view itself; the
        // container is used only to resolve layout params.
        mContentView = layoutInflater.inflate(getLayoutId, container, false)
        // initView receives the freshly inflated root before onViewCreated is called.
        initView(mContentView)
        return mContentView
    }

    abstract val getLayoutId: Int
    abstract fun initView(rootView: View)

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Called after the framework's own dismiss handling; nothing happens when no listener is
        // set.
        dismissListener?.onDialogDismiss()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onShow(dialog: DialogInterface?) {
    }

    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = dialog
        dialog?.setCancelable(isDialogCancelable)
        dialog?.setCanceledOnTouchOutside(isCanceledOnTouchOutside)
        // The overrides call super, so registering this fragment as the listener keeps the
        // DialogFragment's built-in cancel and dismiss handling.
        dialog?.setOnDismissListener(this)
        dialog?.setOnShowListener(this)
        dialog?.setOnCancelListener(this)
        val window = dialog?.window
        if (null != window) {
            val layoutParams: WindowManager.LayoutParams = window.getAttributes()
            // 0 leaves the content behind the dialog undimmed and 1 blacks it out; the default of
            // 0.2 dims it lightly.
            layoutParams.dimAmount = windowAttributesDimAmount
            // -1 表示使用自适应大小
            layoutParams.width = if (dialogWidth != -1) dialogWidth else WindowManager.LayoutParams.WRAP_CONTENT
            // -1 means unset and maps to WRAP_CONTENT, so MATCH_PARENT, which is also -1, cannot
            // be requested this way; any other value, such as 600, is used as a size in pixels.
            layoutParams.height = if (dialogHeight != -1) dialogHeight else WindowManager.LayoutParams.WRAP_CONTENT
            when (dialogGravity) {
                DialogGravity.CENTER -> layoutParams.gravity = Gravity.CENTER
                DialogGravity.BOTTOM -> layoutParams.gravity = Gravity.BOTTOM
                DialogGravity.TOP -> layoutParams.gravity = Gravity.TOP
                DialogGravity.LEFT -> layoutParams.gravity = Gravity.LEFT
                DialogGravity.RIGHT -> layoutParams.gravity = Gravity.RIGHT
                else -> layoutParams.gravity = Gravity.BOTTOM
            }
            // The attributes are written back to the window so that the changes made to the
            // LayoutParams take effect.
            window.setAttributes(layoutParams)
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * dialog显示
     */
    open fun showDialog(manager: FragmentManager?) {
        // A null manager does nothing, and any exception from either transaction is swallowed.
        try {
            manager?.let {
                var fragment: FragmentTransaction = it.beginTransaction()
                val prev: Fragment? = it.findFragmentByTag(fragmentTag)
                if (null != prev && prev.isAdded) {
                    // The old fragment is removed in its own committed transaction before a new
                    // transaction adds this one under the same tag; commitAllowingStateLoss lets
                    // this run even after the state has been saved.
                    fragment.remove(prev)
                        .commitAllowingStateLoss()
                    fragment = it.beginTransaction()
                }
                // Adding without a container id means the fragment is shown only as a dialog, not
                // placed into a layout.
                fragment.add(this, fragmentTag)
                fragment.commitAllowingStateLoss()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 取消回调
     */
    var cancelListener: CancelListener?
        get() = null
        set(value) {}

    /**
     * 显示回调
     */
    var showListener: ShowListener?
        get() = null
        set(value) {}

    /**
     * Invoked from onDismiss each time the dialog closes.
     */
    var dismissListener: DialogDismissListener? = null
}
