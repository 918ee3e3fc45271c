/*
 * Holds expected byte lengths keyed by dictionary file name and checks a file's length against
 * them. The table is a static map filled by the constructor, so its entries exist only after an
 * instance has been created. Until then, any file with a non-empty name passes the check. Names
 * absent from the table also pass.
 */
package app.dictionary;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DictionarySizeTable {
    /**
     * Static and shared by all instances; each construction puts the same pairs again, so repeated
     * construction leaves the contents unchanged.
     */
    private static Map<String, Long> sDictionarySizes = new ConcurrentHashMap<String, Long>();

    public DictionarySizeTable() {
        DictionarySizeTable.sDictionarySizes.put("0_0_es_8", 1916855L);
        DictionarySizeTable.sDictionarySizes.put("0_0_es_5", 2304223L);
        DictionarySizeTable.sDictionarySizes.put("0_0_in_5", 1693617L);
        DictionarySizeTable.sDictionarySizes.put("0_0_in_7", 1693617L);
        DictionarySizeTable.sDictionarySizes.put("0_0_in_1", 622868L);
        DictionarySizeTable.sDictionarySizes.put("0_0_in_6", 622868L);
        DictionarySizeTable.sDictionarySizes.put("0_0_in_8", 622868L);
        DictionarySizeTable.sDictionarySizes.put("0_0_de_1", 3241972L);
        DictionarySizeTable.sDictionarySizes.put("0_0_en_1", 1730278L);
        DictionarySizeTable.sDictionarySizes.put("0_0_fr_1", 2071213L);
        DictionarySizeTable.sDictionarySizes.put("0_0_it_1", 2729198L);
        DictionarySizeTable.sDictionarySizes.put("0_0_ru_1", 2229294L);
        DictionarySizeTable.sDictionarySizes.put("0_0_ru_5", 3867836L);
        DictionarySizeTable.sDictionarySizes.put("0_0_pt_BR_1", 1734007L);
        DictionarySizeTable.sDictionarySizes.put("0_0_pt_BR_5", 2550543L);
        DictionarySizeTable.sDictionarySizes.put("0_0_es_1", 1916855L);
        DictionarySizeTable.sDictionarySizes.put("0_0_ar_1", 976148L);
        DictionarySizeTable.sDictionarySizes.put("0_0_pt_PT_1", 1418266L);
        DictionarySizeTable.sDictionarySizes.put("0_0_cs_1", 1925784L);
        DictionarySizeTable.sDictionarySizes.put("0_0_da_1", 1304047L);
        DictionarySizeTable.sDictionarySizes.put("0_0_el_1", 2345513L);
        DictionarySizeTable.sDictionarySizes.put("0_0_fi_1", 2192237L);
        DictionarySizeTable.sDictionarySizes.put("0_0_hr_1", 1166744L);
        DictionarySizeTable.sDictionarySizes.put("0_0_iw_1", 779557L);
        DictionarySizeTable.sDictionarySizes.put("0_0_lt_1", 1239449L);
        DictionarySizeTable.sDictionarySizes.put("0_0_lv_1", 1655830L);
        DictionarySizeTable.sDictionarySizes.put("0_0_nb_1", 1214008L);
        DictionarySizeTable.sDictionarySizes.put("0_0_nl_1", 2251284L);
        DictionarySizeTable.sDictionarySizes.put("0_0_pl_1", 2780393L);
        DictionarySizeTable.sDictionarySizes.put("0_0_si_1", 336572L);
        DictionarySizeTable.sDictionarySizes.put("0_0_sr_1", 2029575L);
        DictionarySizeTable.sDictionarySizes.put("0_0_sv_1", 1901156L);
        DictionarySizeTable.sDictionarySizes.put("0_0_tr_1", 2243776L);
        DictionarySizeTable.sDictionarySizes.put("0_0_bak_1", 2396853L);
        DictionarySizeTable.sDictionarySizes.put("0_0_en_GB_1", 1584723L);
        DictionarySizeTable.sDictionarySizes.put("0_0_tl_1", 356090L);
        DictionarySizeTable.sDictionarySizes.put("0_0_en_US_3", 2620080L);
        DictionarySizeTable.sDictionarySizes.put("0_0_ur_1", 16897L);
        DictionarySizeTable.sDictionarySizes.put("0_0_hi_5", 793996L);
        DictionarySizeTable.sDictionarySizes.put("0_0_ms_MY_5", 1659794L);
        DictionarySizeTable.sDictionarySizes.put("0_0_th_5", 2267598L);
        DictionarySizeTable.sDictionarySizes.put("0_0_vi_5", 1281562L);
        DictionarySizeTable.sDictionarySizes.put("0_0_lo_LA_5", 637509L);
        DictionarySizeTable.sDictionarySizes.put("0_0_en_US_4", 2620053L);
    }

    /**
     * Returns false only for an empty name, or for a listed name whose length differs from the
     * table. For example, a file named "0_0_en_1" passes at 1730278 bytes and fails at any other
     * length.
     */
    public static boolean matchesExpectedSize(@NonNull final File file) {
        if (TextUtils.isEmpty(file.getName())) {
            return false;
        }
        final String name = file.getName();
        // The Long from get is unboxed for ==, so the comparison is by numeric value; containsKey
        // guarantees the value is present.
        return !DictionarySizeTable.sDictionarySizes.containsKey(name) || DictionarySizeTable.sDictionarySizes.get(name) == file.length();
    }
}
