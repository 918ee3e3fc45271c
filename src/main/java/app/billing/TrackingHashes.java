/*
 * Holds process-wide lookup data as public static collections: five string sets loaded with fixed
 * hex strings, plus ordered lists of event names and purchase SKUs. Java runs the field
 * initializers and then the static block the first time any member of the class is used. So every
 * collection already exists when the block fills the sets and, as its last step, calls
 * PurchaseProducts.registerPurchaseProducts. The fields are final, which fixes each reference, but
 * their contents stay mutable and can be changed by any code that can reach them.
 */
package app.billing;

import app.bootstrap.PurchaseProducts;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The class has only static members, so it is never instantiated; reading any one field is enough
 * to run the whole static initializer once.
 */
public class TrackingHashes {
    /**
     * Sets ignore duplicate adds and answer contains() in constant time; lookups against them do
     * not depend on insertion order.
     */
    public static final Set<String> primaryHashes = new HashSet<>();
    public static final Set<String> bulkHashes = new HashSet<>();
    public static final Set<String> shortHashes = new HashSet<>();
    public static final Set<String> secondaryHashes = new HashSet<>();
    public static final Set<String> extraHashes = new HashSet<>();
    /**
     * Unlike the hash sets above, these lists keep insertion order and allow duplicates, so
     * callers can rely on position.
     */
    public static final List<String> eventNames1 = new ArrayList<>();
    public static final List<String> eventNames2 = new ArrayList<>();
    public static final List<String> eventNames3 = new ArrayList<>();
    public static final List<String> eventNames4 = new ArrayList<>();
    public static final List<String> eventNames5 = new ArrayList<>();
    public static final List<String> eventNames6 = new ArrayList<>();
    public static final List<String> eventNames7 = new ArrayList<>();
    public static final List<String> eventNames8 = new ArrayList<>();
    public static final List<String> eventNames9 = new ArrayList<>();
    public static final List<String> eventNames10 = new ArrayList<>();
    public static final List<String> eventNames11 = new ArrayList<>();
    public static final List<String> eventNames12 = new ArrayList<>();
    /**
     * The purchase SKUs, filled by PurchaseProducts.registerPurchaseProducts.
     */
    public static final List<String> adFreeSkus = new ArrayList<>();
    public static final List<String> superVipSkus = new ArrayList<>();
    /**
     * These are separate lists from the ones above; adding to one does not change the other, so
     * code that fills them must keep each list up to date itself.
     */
    public static final List<String> adFreeSkusAscending = new ArrayList<>();
    public static final List<String> superVipSkusAscending = new ArrayList<>();
    public static final List<String> superVipLifetimeSkus = new ArrayList<>();
    public static final List<String> usVipLifetimeSkus = new ArrayList<>();
    public static final List<String> themeSkus = new ArrayList<>();
    public static final List<String> coinSkus = new ArrayList<>();
    public static final List<String> mojitokSkus = new ArrayList<>();
    public static final List<String> adFreeDefaultSkus = new ArrayList<>();
    public static final List<String> superVipDefaultSkus = new ArrayList<>();

    static {
        // Each set gets its entries here; re-adding an existing string would leave the set
        // unchanged because HashSet drops duplicates.
        primaryHashes.add("e72bcae9a541599f0af37225138993a7");
        primaryHashes.add("706f253a65cdc8c0873c34c8a4195fec");
        bulkHashes.add("1433609fcb510d0613894d06f4b5039b");
        bulkHashes.add("36d1baad3dcbc5fb5d5dde8f3f90278c");
        bulkHashes.add("a29074781179d5d60e6495d79fbc6408");
        bulkHashes.add("492ca4a35a086234f68d26340d3898fd");
        bulkHashes.add("464e2a120522cf7dd53c97b9974b4978");
        bulkHashes.add("06024a44c2ac9670a1caba083e516296");
        bulkHashes.add("ebf69cea93af9daf437ee3d0e17e3d97");
        bulkHashes.add("bc1d6df04fea1ece41fc99dd248af467");
        bulkHashes.add("26c506486662ef2d850cfa9ad441383e");
        bulkHashes.add("7da9c8be6b563ba4fe6141ea3a2362e3");
        bulkHashes.add("53afeea4a8ecdd350ff36c26e430faea");
        bulkHashes.add("0204594579a04ddfd63e1da937e14c6d");
        bulkHashes.add("f8411c6a4d72ad5ee99120f32389a65f");
        bulkHashes.add("5d65ccac9c6bb1f7767003d85d577dff");
        bulkHashes.add("d5af1d3c0c82d0635469391452054242");
        bulkHashes.add("352e12fa02359668d71f8705bbe200c4");
        bulkHashes.add("0886625fd226efde945b9a91e7fa07ae");
        bulkHashes.add("401a977c4ccf1a89c58f628ba570ce24");
        bulkHashes.add("e6b9b422ce4e7cf7dd6f16a2c46a3d3f");
        bulkHashes.add("f43d99cefc3be7f4c522ed334da4b60b");
        bulkHashes.add("bbea4c905fed5d72cbeb80bb229824ac");
        bulkHashes.add("84ce1fc3718eff1c689a6f62976fbc9c");
        bulkHashes.add("128a87e8008e0f14d3ddd8a3fc8725ae");
        bulkHashes.add("c9686274d87b380561a6c6941c6c2e52");
        bulkHashes.add("c0d66915f42db9026b069bdefdcec8ca");
        bulkHashes.add("77e38cbc20da3e69310f15ca0e39ed88");
        bulkHashes.add("3d3da68895bcd257e9eb51b9680dd69a");
        bulkHashes.add("465bfccdb02a0a565844c94aca26fe04");
        bulkHashes.add("3ede30040a94c0f21ea7954050cb4d6b");
        bulkHashes.add("99d1b478a9caf50c62484a049e12f65b");
        bulkHashes.add("5a24c73b2f9230ed6bc486c0e9d5aa30");
        bulkHashes.add("1d3833beb6f9629505776391211263d1");
        bulkHashes.add("da5c6ad46bad66604f6ef3264b656f50");
        shortHashes.add("a392ce8d5438eb9f9fc4677da062f95a");
        shortHashes.add("026833a9b7ddc412c72a0604d1dc32c5");
        shortHashes.add("c05b3bd8b6a74ca92aee27019c38afc1");
        secondaryHashes.add("ff9e0744ba66c1bd519259ba2560b443");
        secondaryHashes.add("3c3cde0f7fa5bc4cbacde2b571e473a7");
        secondaryHashes.add("ed41bfdaa0da562577f880b8604918b9");
        extraHashes.add("ed1e8a39d990907af00f3c442c6f468a");

        // Runs only after the field initializers and the set additions above, because static
        // initialization follows textual order. Moving the static block above the field
        // declarations would leave these lists null while the call runs.
        PurchaseProducts.registerPurchaseProducts();
    }
}
