/*
 * Shows setup instructions chosen by the "type" extra. "sticker" and "emoticon" each show two text
 * steps with two images. Any other value, including a missing extra, shows the emoji steps with
 * five images and the extra emoji section. newIntent starts the screen with that extra. Image
 * addresses are plain fields filled by initImgs in onCreate and loaded with Glide.
 */
package com.bralerix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class HowToUseActivity extends BaseActivity {
    /**
     * Intent extra key shared by newIntent and onCreate.
     */
    private static String TYPE = "type";

    private String sticker_setup1_img;
    private String sticker_setup2_img;
    private String textface_setup1_img;
    private String textface_setup2_img;
    private String emoji_setup1_img;
    private String emoji_setup2_img;
    private String emoji_setup3_img;
    private String emoji_setup4_img;
    private String emoji_setup5_img;

    /**
     * The fields start empty; initImgs must run before any load reads them.
     */
    public HowToUseActivity() {
        sticker_setup1_img = "";
        sticker_setup2_img = "";
        textface_setup1_img = "";
        textface_setup2_img = "";
        emoji_setup1_img = "";
        emoji_setup2_img = "";
        emoji_setup3_img = "";
        emoji_setup4_img = "";
        emoji_setup5_img = "";
    }

    /**
     * type selects the instruction set in onCreate: "sticker", "emoticon", or anything else for
     * emoji.
     */
    public static Intent newIntent(@NonNull Context context, String type) {
        Intent intent = new Intent(context, HowToUseActivity.class);
        intent.putExtra(TYPE, type);
        return intent;
    }

    /**
     * Name reported for this screen; fragments hosted here use it in their hide events.
     */
    @Override
    public String getPageName() {
        return "HowToUse";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_use);
        // The back arrow finishes the activity directly.
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        TextView tvSetup1 = findViewById(R.id.tv_setup_1);
        TextView tvSetup2 = findViewById(R.id.tv_setup_2);
        AppCompatImageView ivSetup1 = findViewById(R.id.iv_setup1);
        AppCompatImageView ivSetup2 = findViewById(R.id.iv_setup2);
        AppCompatImageView ivSetup3 = findViewById(R.id.iv_setup3);
        AppCompatImageView ivSetup4 = findViewById(R.id.iv_setup4);
        AppCompatImageView ivSetup5 = findViewById(R.id.iv_setup5);
        // Must come before the Glide loads below, which read these fields.
        initImgs();

        LinearLayout llEmojiSetup = findViewById(R.id.ll_emoji_setup);
        String type = getIntent().getStringExtra(TYPE);
        // The matches are exact and case-sensitive, so "Sticker" falls through to the emoji
        // branch.
        if ("sticker".equals(type)) {
            llEmojiSetup.setVisibility(View.GONE);
            tvSetup1.setText(getString(R.string.sticker_htu_setup1));
            tvSetup2.setText(getString(R.string.sticker_htu_setup2));

            Glide.with(this).load(sticker_setup1_img)
                    .into(ivSetup1);

            Glide.with(this).load(sticker_setup2_img)
                    .into(ivSetup2);


        } else if ("emoticon".equals(type)) {
            llEmojiSetup.setVisibility(View.GONE);
            tvSetup1.setText(getString(R.string.textface_htu_setup1));
            tvSetup2.setText(getString(R.string.textface_htu_setup2));

            Glide.with(this).load(textface_setup1_img)
                    .into(ivSetup1);

            Glide.with(this).load(textface_setup2_img)
                    .into(ivSetup2);

        } else {
            // Only this branch shows the emoji section and loads the third to fifth images.
            llEmojiSetup.setVisibility(View.VISIBLE);
            tvSetup1.setText(getString(R.string.emoji_htu_setup1));
            tvSetup2.setText(getString(R.string.emoji_htu_setup2));

            Glide.with(this).load(emoji_setup1_img)
                    .into(ivSetup1);

            Glide.with(this).load(emoji_setup2_img)
                    .into(ivSetup2);

            Glide.with(this).load(emoji_setup3_img)
                    .into(ivSetup3);

            Glide.with(this).load(emoji_setup4_img)
                    .into(ivSetup4);

            Glide.with(this).load(emoji_setup5_img)
                    .into(ivSetup5);

        }
    }

    /**
     * Assigns the remote address of each step image; the sticker, text-face and emoji steps each
     * have their own set.
     */
    private void initImgs() {
        emoji_setup2_img = "https://cdn.example/picture/20200225/pro_png_compressed/img_how_to_use_emoji_02_2.png";
        emoji_setup3_img = "https://cdn.example/picture/20200225/pro_png_compressed/img_how_to_use_emoji_03.png";
        sticker_setup1_img = "https://cdn.example/picture/20200225/pro_png_compressed/img_how_to_use_sticker_01.png";
        sticker_setup2_img = "https://cdn.example/picture/20200225/pro_png_compressed/img_how_to_use_sticker_02.png";
        emoji_setup1_img = "https://cdn.example/picture/20200225/pro_png_compressed/img_how_to_use_emoji_01.png";
        emoji_setup4_img = "https://cdn.example/picture/20200225/pro_png_compressed/img_how_to_use_emoji_04.png";
        emoji_setup5_img = "https://cdn.example/picture/20200225/pro_png_compressed/img_how_to_use_emoji_05.png";
        textface_setup1_img = "https://cdn.example/picture/20200225/pro_png_compressed/img_how_to_use_facetext_01.png";
        textface_setup2_img = "https://cdn.example/picture/20200225/pro_png_compressed/img_how_to_use_facetext_02.png";
    }
}
