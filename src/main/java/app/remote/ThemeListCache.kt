/*
 * Returns the in-memory theme list paired with its language.
 */
package app.remote

import com.kika.kikaguide.moduleBussiness.theme.model.Theme

/**
 * 内存中的主题列表缓存。
 */
object ThemeListCache {
    private val themes = mutableListOf<Theme>()
    private var language = ""

    /**
     * 获取主题列表
     */
    suspend fun getThemes(page: Int): Pair<String, List<Theme>> {
        return try {
            // The Pair holds the backing list itself, so callers see later changes to it.
            Pair(language, themes)
        } catch (e: Exception) {
            Pair(language, arrayListOf())
        }
    }
}
