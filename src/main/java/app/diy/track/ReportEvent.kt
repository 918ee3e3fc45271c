/*
 * Holds one tab's last chosen category, title and key.
 */
package app.diy.track

data class ReportEvent(
    var category: String = "",
    var title: String = "",
    var key: String = ""
) {
    fun clear() {
        category = ""
        title = ""
        key = ""
    }
}
