/*
 * Drives a fragment-owned flow from the gallery or camera to an optional crop screen and hands the
 * final Uri to the ResultListener set by configure. All five launchers are registered in field
 * initializers. The Activity Result API requires registration before the fragment is started, so
 * the picker must be created during fragment setup. Permission results either continue to the
 * gallery or camera or show a dialog that offers the settings screen. cropEnabled and cameraUri
 * are written when a pick starts and read when its result arrives, so they only reflect the latest
 * pick.
 */
package app.image.picker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.diy.track.CreateThemeLauncher
import app.graphics.FileHelper
import app.util.ActivityLauncher
import app.utils.ActivityHelper
import app.utils.hasPermissions
import com.quaberia.diy.theme.crop.ImageCropActivity
import com.bralerix.app.dialog.GeneralDialogFragment
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import java.io.File

/**
 * Encapsulates image selection from gallery or camera, including permissions and
 * crop flow while notifying listeners via a callback.
 */
class ImagePicker(private val compatFragment: Fragment) {
    interface ResultListener {
        fun onImageResult(uri: Uri)
    }

    /**
     * This contract instance is the one galleryPermissionLauncher uses; cameraPermissionLauncher
     * builds its own.
     */
    private val cameraPermissionContract = ActivityResultContracts.RequestMultiplePermissions()
    private val galleryPermissionLauncher: ActivityResultLauncher<Array<String>> = this.compatFragment.registerForActivityResult(
        cameraPermissionContract
    ) { onGalleryPermissionResult(it) }
    /**
     * Shared by cropLauncher and cameraLauncher; each registration has its own callback, so crop
     * and camera results are routed separately.
     */
    private val startActivityContract = ActivityResultContracts.StartActivityForResult()
    private val cropLauncher: ActivityResultLauncher<Intent> = this.compatFragment.registerForActivityResult(
        startActivityContract
    ) { onCropLauncherResult(it) }
    private val getContentContract = ActivityResultContracts.GetContent()
    private val galleryLauncher: ActivityResultLauncher<String> = this.compatFragment.registerForActivityResult(
        getContentContract
    ) { onGetContentResult(it) }
    private val cameraLauncher: ActivityResultLauncher<Intent> = this.compatFragment.registerForActivityResult(
        startActivityContract
    ) { onCameraLauncherResult(it) }
    private val cameraPermissionLauncher: ActivityResultLauncher<Array<String>> = this.compatFragment.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { onCameraPermissionResult(it) }

    private var source: String = ""
    /**
     * Set by launchCamera and read when the capture returns; it stays null if the camera was never
     * launched.
     */
    private var cameraUri: Uri? = null
    /**
     * Defaults to true; each pick call overwrites it before launching, and onImageSelected reads
     * it when the gallery result arrives.
     */
    private var cropEnabled: Boolean = true
    /**
     * Nullable so clearResultListener can detach it; results that arrive after that are dropped.
     */
    private var resultListener: ResultListener? = null

    /** Provide source metadata and listener before launching the picker. */
    fun configure(source: String, resultListener: ResultListener) {
        // Call before a pick; without a listener the flow still runs, but its result goes nowhere.
        this.source = source
        this.resultListener = resultListener
    }

    /**
     * Capture an image from the camera, optionally triggering a crop afterwards.
     */
    fun pickFromCamera(cropEnabled: Boolean) {
        this.cropEnabled = cropEnabled
        // requireActivity throws IllegalStateException when the fragment is detached, so picks
        // must start while it is attached.
        val activity = this.compatFragment.requireActivity()
        if (hasPermissions(activity, CreateThemeLauncher.cameraPermissions)) {
            launchCamera()
        } else {
            ActivityLauncher.launch(this.cameraPermissionLauncher, CreateThemeLauncher.cameraPermissions)
        }
    }

    /**
     * Select an image from the gallery, optionally triggering a crop afterwards.
     */
    fun pickFromGallery(cropEnabled: Boolean) {
        this.cropEnabled = cropEnabled
        // From API 33 (TIRAMISU) GetContent is launched without a storage permission request;
        // older versions check readStoragePermissions first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityLauncher.launch(this.galleryLauncher, "image/*")
            return
        }

        val activity = this.compatFragment.requireActivity()
        if (hasPermissions(activity, CreateThemeLauncher.readStoragePermissions)) {
            ActivityLauncher.launch(this.galleryLauncher, "image/*")
        } else {
            ActivityLauncher.launch(this.galleryPermissionLauncher, CreateThemeLauncher.readStoragePermissions)
        }
    }

    /** Clears the result listener. */
    fun clearResultListener() {
        this.resultListener = null
    }

    private fun launchCamera() {
        val activity = this.compatFragment.requireActivity()
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The same cache file name is used for every capture, so each new photo overwrites the
        // previous one.
        val file = File(
            FileHelper.getCacheSubDir(activity, "camera"),
            "camera.jpg"
        )
        // Kept in a field because the camera writes to EXTRA_OUTPUT and the result intent does not
        // carry this Uri back.
        this.cameraUri = this.toContentUri(file, activity)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, this.cameraUri)
        ActivityLauncher.launch(this.cameraLauncher, intent)
    }

    private fun onCameraLauncherResult(result: ActivityResult) {
        this.onCameraResult(result)
    }

    private fun onCameraResult(result: ActivityResult?) {
        // A cancelled or failed capture returns without notifying anyone.
        if (result == null || result.resultCode != Activity.RESULT_OK) {
            return
        }
        // Without a stored output Uri there is nothing to crop, so the capture is dropped.
        val uri = this.cameraUri ?: return
        val context: Context = this.compatFragment.requireActivity()
        // Tells observers of this Uri that its content changed before the crop screen reads it.
        context.contentResolver.notifyChange(uri, null)
        this.startCrop(uri)
    }

    private fun onGetContentResult(uri: Uri?) {
        this.onImageSelected(uri)
    }

    private fun onImageSelected(uri: Uri?) {
        // GetContent returns null when the user backs out, so nothing is reported.
        uri?.let {
            if (this.cropEnabled) {
                this.startCrop(it)
            } else {
                this.notifyResultListener(it)
            }
        }
    }

    private fun onCropLauncherResult(result: ActivityResult) {
        this.handleCropResult(result)
    }

    private fun handleCropResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }
        // The cropped image Uri comes from the result intent's data; a missing intent or Uri ends
        // the flow without a callback.
        val data = result.data ?: return
        val uri = data.data ?: return
        this.notifyResultListener(uri)
    }

    private fun toContentUri(file: File, context: Context): Uri {
        return try {
            FileProvider.getUriForFile(
                context,
                "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.provider.files",
                file
            )
        } catch (e: Exception) {
            Uri.fromFile(file)
        }
    }

    private fun notifyResultListener(uri: Uri) {
        this.resultListener?.onImageResult(uri)
    }

    /**
     * The crop screen is launched directly rather than through ActivityLauncher; its result
     * returns through handleCropResult.
     */
    private fun startCrop(uri: Uri) {
        val activity = this.compatFragment.requireActivity()
        val intent = ImageCropActivity.createIntent(activity, uri)
        this.cropLauncher.launch(intent)
    }

    /**
     * Any denied permission shows the settings dialog and stops. An empty map skips the loop and
     * goes straight to launchCamera.
     */
    private fun onCameraPermissionResult(result: Map<String, Boolean>) {
        if (result.isNotEmpty()) {
            for (permission in result.entries) {
                if (!permission.value) {
                    this.showCameraPermissionDialog()
                    return
                }
            }
        }
        this.launchCamera()
    }

    /**
     * Same rule as the camera result, except that a grant opens the gallery through GetContent.
     */
    private fun onGalleryPermissionResult(result: Map<String, Boolean>) {
        if (result.isNotEmpty()) {
            for (permission in result.entries) {
                if (!permission.value) {
                    this.showGalleryPermissionDialog()
                    return
                }
            }
        }
        ActivityLauncher.launch(this.galleryLauncher, "image/*")
    }

    /**
     * The negative button does nothing beyond returning true.
     */
    private fun ignoreCameraDialogAction(): Boolean {
        return true
    }

    private fun openSettingsFromCameraDialog(activity: FragmentActivity): Boolean {
        ActivityHelper.openSettings(activity)
        return true
    }

    /**
     * The positive button opens the app settings through ActivityHelper so the user can grant the
     * permission there; the dialog is added to the fragment's childFragmentManager.
     */
    private fun showCameraPermissionDialog() {
        val activity = this.compatFragment.requireActivity()
        val dialog = GeneralDialogFragment.newBuilder(this.getStringWithArgs(R.string.diy_permission_camera_hint_text))
            .setNegativeText(this.getStringWithArgs(R.string.diy_permission_negative))
            .setNegativeClick { this.ignoreCameraDialogAction() }
            .setPositiveText(this.getStringWithArgs(R.string.diy_permission_positive))
            .setPositiveColor(R.color.diy_permission_positive_color)
            .setPositiveClick { this.openSettingsFromCameraDialog(activity) }
            .build()
        dialog.showAllowingStateLoss(this.compatFragment.childFragmentManager, "PermissionDialog")
    }

    private fun ignoreGalleryDialogAction(): Boolean {
        return true
    }

    private fun openSettingsFromGalleryDialog(activity: FragmentActivity): Boolean {
        ActivityHelper.openSettings(activity)
        return true
    }

    /**
     * Mirrors showCameraPermissionDialog with the gallery handlers and the same tag.
     */
    private fun showGalleryPermissionDialog() {
        val activity = this.compatFragment.requireActivity()
        val dialog = GeneralDialogFragment.newBuilder(this.getStringWithArgs(R.string.diy_permission_camera_hint_text))
            .setNegativeText(this.getStringWithArgs(R.string.diy_permission_negative))
            .setNegativeClick { this.ignoreGalleryDialogAction() }
            .setPositiveText(this.getStringWithArgs(R.string.diy_permission_positive))
            .setPositiveColor(R.color.diy_permission_positive_color)
            .setPositiveClick { this.openSettingsFromGalleryDialog(activity) }
            .build()
        dialog.showAllowingStateLoss(this.compatFragment.childFragmentManager, "PermissionDialog")
    }

    /**
     * Formats through Fragment.getString, which needs the fragment attached to a context.
     */
    private fun getStringWithArgs(@StringRes resId: Int, vararg args: Any): String {
        return this.compatFragment.getString(resId, *args)
    }

    companion object
}
