/*
 * Commits a file from the keyboard into the focused editor as rich content. commitFile checks for
 * a live input connection, an existing file and an editor that accepts the mime type, then builds
 * a FileProvider content URI, optionally adds a caption, arranges read access and calls
 * commitContent. isMimeSupported holds the acceptance rules, and isCurrentEditorMimeSupported
 * applies them to the current editor. Failures return false instead of throwing.
 */
package zentatra;

import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.android.inputmethod.latin.LatinIME;
import app.image.Logger2;

import java.io.File;

import input.InputManager;

import app.graphics.AppVersionUtils;

import base.AppContextHolder;

public class ContentCommitter {

    public static boolean commitFile(@NonNull Context activityContext,
                                     @NonNull String description,
                                     @NonNull String mimeType,
                                     @NonNull File file) {
        // Returns false before touching the editor when getCurrentInputConnection() is null or the file is missing.
        if (LatinIME.getInstance().getCurrentInputConnection() == null || !file.exists()) {
            return false;
        }

        // May be null; isMimeSupported then returns false, so later reads of
        // editorInfo.packageName are never reached with null.
        final EditorInfo editorInfo = LatinIME.getInstance().getCurrentInputEditorInfo();
        if (!isMimeSupported(LatinIME.getInstance(), editorInfo, mimeType)) {
            return false;
        }

        Uri contentUri;
        int version;
        try {
            version = Build.VERSION.SDK_INT;

            // The authority must match a provider declared by the app; getUriForFile throws for
            // files outside its configured paths, and the catch turns that into false.
            contentUri = FileProvider.getUriForFile(AppContextHolder.getInstance().getContext(),
                    "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.provider.files",
                    file);
        } catch (Exception e) {
            Logger2.logTaggedError("ShareCommit", e);
            return false;
        }

        if (!TextUtils.isEmpty(description)) {
            // Example: description hi appends ?caption=hi to the content URI; an empty description
            // leaves it unchanged.
            contentUri = contentUri.buildUpon().appendQueryParameter("caption", description).build();
        }

        int flags = InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION;
        // Below API 25 commitContent cannot carry the read grant, so the editor's package is
        // granted access directly and the flag is cleared to 0.
        if (version < Build.VERSION_CODES.N_MR1) {
            try {
                AppContextHolder.getInstance().getContext().grantUriPermission(editorInfo.packageName, contentUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION);
                flags = 0;
            } catch (final Exception e) {
                Logger2.logErrorIfLoggable("ShareCommit", "grantUriPermission failed packageName="
                        + editorInfo.packageName + " contentUri=" + contentUri, e);
                // Without the grant the editor could not read the URI, so the commit is abandoned.
                return false;
            }
        }

        try {
            final InputContentInfoCompat inputContentInfo =
                    new InputContentInfoCompat(contentUri, new ClipDescription(description, new String[]{mimeType}),
                            null);
            // Any exception while building or committing the content is logged and reported as
            // false.
            return InputConnectionCompat.commitContent(
                    InputManager.getInstance().getConnection().getActiveConnection(), editorInfo,
                    inputContentInfo, flags, null);
        } catch (Exception e) {
            Logger2.logTaggedError("ShareCommit", e);
        }

        return false;
    }

    /**
     * Checks the content mime types that the app registered in its {@link EditorInfo}.
     *
     * @param editContext  edit context
     * @param editorInfo   {@link EditorInfo} which must register static mime types
     * @param mimeTypeNeed request mime type
     * @return return if current {@link EditorInfo} accept request mimetype
     */
    public static boolean isMimeSupported(Context editContext, @Nullable EditorInfo editorInfo,
                                          @NonNull String mimeTypeNeed) {
        if (editorInfo == null) {
            return false;
        }

        if (LatinIME.getInstance().getCurrentInputConnection() == null) {
            return false;
        }

        // commitFile commits through this active connection, so it must exist as well as the
        // service's own connection.
        if (InputManager.getInstance().getConnection().getActiveConnection() == null) {
            return false;
        }

        // One specific package is rejected at or below a fixed version code, whatever mime types
        // it declares.
        if ("com.whatsapp".equals(editorInfo.packageName)) {
            if (AppVersionUtils.getVersionCode(editContext, editorInfo.packageName) <= 452859) {
                return false;
            }
        }

        for (String mimesType : EditorInfoCompat.getContentMimeTypes(editorInfo)) {
            if (ClipDescription.compareMimeTypes(mimeTypeNeed, mimesType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same check as isMimeSupported, against the current editor of LatinIME.getInstance().
     */
    public static boolean isCurrentEditorMimeSupported(@NonNull String mimeType) {
        if (LatinIME.getInstance().getCurrentInputConnection() == null) {
            return false;
        }
        EditorInfo editorInfo = LatinIME.getInstance().getCurrentInputEditorInfo();
        return isMimeSupported(LatinIME.getInstance(), editorInfo, mimeType);
    }
}
