package com.kk.widget.model

/**
 * SOURCE retention keeps this annotation out of the compiled classes. The const strings are
 * inlined at each use site, so changing a value needs the callers recompiled.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class PageSource {

    companion object {
        /** Home page source string. */
        const val HOME = "home"

        /** Widget library page. */
        const val WIDGET_LIBRARY = "widget_library"

        /** Theme detail page. */
        const val THEME_DETAIL = "theme_detail"

        /** Wallpaper library page. */
        const val WALLPAPER_LIBRARY = "wallpaper_library"

        /** Home list. */
        const val HOME_LIST = "home_list"

        /** Mine page. */
        const val HOME_MINE = "mine"

        /** Widget page. */
        const val WIDGET = "widget"

        /** Edit-widget page. */
        const val EDIT_WIDGET = "edit_widget"

        /** Widget detail page. */
        const val WIDGET_DETAIL = "widget_detail"

        const val ADD_SUCCESS = "add_success"

        /** Custom icon page. */
        const val DIY_ICON = "diy_icon"

        /** Unlock dialog. */
        const val UNLOCK_DIALOG = "unlock_dialog"
    }
}
