/*
 * Enumerates four named download states, with no data or behaviour attached.
 */
package download

enum class DownloadState {
    ADDED,
    ADD,
    DOWNLOAD,
    DOWNLOADING
}
