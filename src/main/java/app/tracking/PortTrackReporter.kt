/*
 * Reports keyboard port events through TrackReporter.report. Each method builds a fresh TrackSpec
 * and pairs it with a fixed event string (kb_port_sf_list, kb_port_sf, kb_port_theme or
 * kb_port_toolbar) and an action. Unlike InsTrackReporter, it never sets a page name, type or
 * open_type; only title, key and a few extras vary.
 */
package app.tracking

import com.bralerix.app.track.TrackSpec

/**
 * Port 埋点工具
 */
object PortTrackReporter {

    /**
     * SF特效转发点击数据上报
     *
     */
    fun trackPortSfListSendClick() {
        val trackSpec = TrackSpec()
        TrackReporter.report("kb_port_sf_list", "send_click", trackSpec)
    }


    /**
     * SF特效列表页展示
     *
     */
    fun trackPortSfListShow(count: Int) {
        val trackSpec = TrackSpec()
        // count goes out as its decimal string under "cnt", so 12 becomes "12".
        trackSpec.putExtra("cnt", count.toString())
        TrackReporter.report("kb_port_sf_list", "show", trackSpec)
    }

    /**
     * SF特效创建点击
     *
     */
    fun trackPortSfCreate() {
        val trackSpec = TrackSpec()
        TrackReporter.report("kb_port_sf", "create", trackSpec)
    }

    /**
     * 主题应用点击
     *
     */
    fun trackPortThemeApply(title: String?, packageName: String?) {
        val trackSpec = TrackSpec()
        trackSpec.title = title ?: ""
        // A null title or packageName is sent as "".
        trackSpec.putExtra("packageName", packageName ?: "")
        TrackReporter.report("kb_port_theme", "apply", trackSpec)
    }

    /**
     * 主题DIY点击
     *
     */
    fun trackPortThemeDiy() {
        val trackSpec = TrackSpec()
        TrackReporter.report("kb_port_theme", "diy", trackSpec)

    }

    /**
     * 主题更多点击
     *
     */
    fun trackPortThemeMore() {
        val trackSpec = TrackSpec()
        TrackReporter.report("kb_port_theme", "more", trackSpec)
    }

    /**
     * 主题RS点击
     *
     */
    fun trackPortThemeRsClick(title: String?, key: String?) {
        val trackSpec = TrackSpec()
        trackSpec.key = key ?: ""
        trackSpec.title = title ?: ""
        TrackReporter.report("kb_port_theme", "rs_click", trackSpec)
    }

    /**
     * 主题展示
     *
     */
    fun trackPortThemeShow() {
        val trackSpec = TrackSpec()
        TrackReporter.report("kb_port_theme", "show", trackSpec)
    }

    /**
     * 键盘工具栏点击
     *
     */
    fun trackPortToolbarClick(toolbarType: ToolbarType) {
        val trackSpec = TrackSpec()
        // The extra is the enum's typeName; for example, ToolbarType.KB_THEME sends "kb_theme".
        trackSpec.putExtra("source", toolbarType.typeName)
        TrackReporter.report("kb_port_toolbar", "click", trackSpec)
    }

}
