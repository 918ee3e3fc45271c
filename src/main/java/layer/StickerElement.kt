/*
 * Sticker element; equality covers the private key as well as title.
 */
package layer

data class StickerElement(private val key: String?, val title: String?) : Element2(TYPE_STICKER)
