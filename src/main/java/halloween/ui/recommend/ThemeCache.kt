/*
 * Keeps one optional title-and-themes pair in memory and returns it only for type 0 once set.
 */
package halloween.ui.recommend

import com.kika.kikaguide.moduleBussiness.theme.model.Theme

object ThemeCache {
    private var cachedThemes: Pair<String, List<Theme>>? = null

    suspend fun getCachedThemes(type: Int): Pair<String, List<Theme>>? {
        if (type == 0 && cachedThemes != null) {
            return cachedThemes
        }
        return null
    }
}
