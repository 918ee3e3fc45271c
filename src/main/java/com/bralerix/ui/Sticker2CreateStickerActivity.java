/*
 * Turns images the user picks into an upload, with no layout of its own: it launches the system
 * content picker, collects the returned URIs, reads each image fully into memory and sends all of
 * them in one multipart request. The chain runs from onActivityResult to upload to
 * onUploadFinished, and every path ends in finish. The picker is launched only on a fresh create,
 * so a recreated activity receives the pending result instead of opening a second picker.
 */
package com.bralerix.ui;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bralerix.model.Sticker2;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.dialogfragment.Sticker2UploadingStickerDialogFragment;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Makes stickers from the user's own pictures: the system picker opens at once, and the chosen
 * images are uploaded to the sticker server behind a waiting dialog. The screen closes when the
 * upload is done, failed or the picker was cancelled.
 */
public class Sticker2CreateStickerActivity extends BaseActivity {

    /**
     * Matches the picker's answer in onActivityResult against results meant for other requests.
     */
    private static final int REQUEST_PICK_IMAGES = 1;

    public static Intent newIntent(Context context) {
        return new Intent(context, Sticker2CreateStickerActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(pick, REQUEST_PICK_IMAGES);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are left alone.
        if (requestCode != REQUEST_PICK_IMAGES) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        // A cancelled pick or a null intent leaves the list empty, which closes the screen below.
        if (resultCode == RESULT_OK && data != null) {
            // With multiple selection the picker returns the URIs in ClipData, while a single pick
            // may arrive only in getData, so ClipData is read first and getData is the fallback.
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        if (uris.isEmpty()) {
            finish();
            return;
        }
        upload(uris);
    }

    /**
     * Each readable URI becomes a form part named "file" whose file name is "sticker_" plus the
     * URI's index in the list: for three picks where the second cannot be opened, the parts are
     * sticker_0 and sticker_2.
     */
    private void upload(List<Uri> uris) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (int i = 0; i < uris.size(); i++) {
            try (InputStream in = getContentResolver().openInputStream(uris.get(i))) {
                // A URI that yields no stream is skipped without failing the rest.
                if (in == null) {
                    continue;
                }
                byte[] bytes = readAll(in);
                String type = getContentResolver().getType(uris.get(i));
                RequestBody body = RequestBody.create(MediaType.parse(type != null ? type : "image/*"), bytes);
                parts.add(MultipartBody.Part.createFormData("file", "sticker_" + i, body));
            } catch (IOException e) {
                e.printStackTrace();
                onUploadFinished(false);
                return;
            }
        }
        // Every URI was skipped, so there is nothing to send.
        if (parts.isEmpty()) {
            onUploadFinished(false);
            return;
        }
        // The waiting dialog appears only once there is something to send.
        Sticker2UploadingStickerDialogFragment.newInstance()
                .show(getSupportFragmentManager(), Sticker2UploadingStickerDialogFragment.DIALOG_FRAGMENT);
        Call<ResultData<Sticker2.UploadStickers>> call = RequestManager.getInstance().getKikaApi().uploadStickers(parts);
        call.enqueue(new RequestManager.Callback<ResultData<Sticker2.UploadStickers>>() {
            @Override
            public void success(Response<ResultData<Sticker2.UploadStickers>> response,
                                ResultData<Sticker2.UploadStickers> result) {
                // Success closes the screen without reading the returned stickers.
                onUploadFinished(true);
            }

            @Override
            public void onError() {
                onUploadFinished(false);
            }
        });
        addRequest(call);
    }

    /**
     * Copies the stream into memory in 8 KB chunks until read returns -1: a 20000-byte image takes
     * three reads of data (8192, 8192, 3616) plus the final -1. Closing the stream is left to the
     * caller's try-with-resources.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void onUploadFinished(boolean successful) {
        // A result can arrive after the screen has started closing; returning here avoids a toast
        // and a second finish.
        if (isFinishing()) {
            return;
        }
        if (!successful) {
            // Read errors, an empty batch and network failures all show the same message.
            Toast.makeText(this, R.string.sticker2_store_internet_error, Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    @Override
    public String getPageName() {
        return "sticker_create";
    }
}
