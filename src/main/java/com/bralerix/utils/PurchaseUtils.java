package com.bralerix.utils;

import com.android.billingclient.api.BillingClient;
import com.bralerix.billing.Billing;

import java.util.ArrayList;

import app.billing.TrackingHashes;

/**
 * One-time purchases made from the keyboard (paid Mojitok sticker groups).
 */
public final class PurchaseUtils {

    private PurchaseUtils() {
    }

    /** Registers the Mojitok in-app products with billing, so their details and state load. */
    public static void prepare() {
        Billing.INSTANCE.getBillingRepository()
                .addSkus(new ArrayList<>(TrackingHashes.mojitokSkus), BillingClient.SkuType.INAPP);
    }
}
