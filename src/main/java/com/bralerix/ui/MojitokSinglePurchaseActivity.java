package com.bralerix.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bralerix.billing.Billing;
import com.bralerix.model.Sticker2;

import app.billing.TrackingHashes;

/**
 * Buys a paid Mojitok sticker group: starts the billing flow for the Mojitok product and
 * finishes; the group travels in the "group" extra.
 */
public class MojitokSinglePurchaseActivity extends Activity {

    public static Intent newIntent(Context context, Sticker2.StickerGroup group) {
        Intent intent = new Intent(context, MojitokSinglePurchaseActivity.class);
        intent.putExtra("group", group);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null && !TrackingHashes.mojitokSkus.isEmpty()) {
            Billing.INSTANCE.getBillingRepository().buySku(this, TrackingHashes.mojitokSkus.get(0));
        }
        finish();
    }
}
