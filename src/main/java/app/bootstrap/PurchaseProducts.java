/*
 * Holds static product settings and, in registerPurchaseProducts, appends this app's product IDs
 * to the shared lists kept in TrackingHashes.
 */
package app.bootstrap;

import app.billing.TrackingHashes;

import java.util.List;

public final class PurchaseProducts {

    public static final String[] themePackages = {"com.kikatech.ime.theme"};
    /**
     * Public and non-final, so other code can replace these keys at runtime.
     */
    public static String productKey = "YOUR_PRODUCT_KEY";
    public static String tenorApiKey = "YOUR_TENOR_API_KEY";

    public static void registerPurchaseProducts() {
        TrackingHashes.adFreeSkus.add("adfree_yearly");
        TrackingHashes.adFreeSkus.add("adfree_3m");
        TrackingHashes.adFreeSkus.add("adfree_monthly");

        TrackingHashes.superVipSkus.add("supervip_yearly");
        TrackingHashes.superVipSkus.add("supervip_3months");
        TrackingHashes.superVipSkus.add("supervip_monthly");

        // The ascending lists hold the same IDs as above, reordered from the shortest term to the
        // longest: monthly, three months, yearly.
        TrackingHashes.adFreeSkusAscending.add("adfree_monthly");
        TrackingHashes.adFreeSkusAscending.add("adfree_3m");
        TrackingHashes.adFreeSkusAscending.add("adfree_yearly");

        TrackingHashes.superVipSkusAscending.add("supervip_monthly");
        TrackingHashes.superVipSkusAscending.add("supervip_3months");
        TrackingHashes.superVipSkusAscending.add("supervip_yearly");

        // Lifetime, theme, coin and mojitok purchases each register a single ID.
        TrackingHashes.superVipLifetimeSkus.add("supervip_lt");
        TrackingHashes.usVipLifetimeSkus.add("usvip_lt");
        TrackingHashes.themeSkus.add("buy_theme");
        TrackingHashes.coinSkus.add("buy_coins");
        TrackingHashes.mojitokSkus.add("mojitok_purchase");
        // The default picks are the three-month plans of each tier.
        TrackingHashes.adFreeDefaultSkus.add("adfree_3m");
        TrackingHashes.superVipDefaultSkus.add("supervip_3months");
    }
}
