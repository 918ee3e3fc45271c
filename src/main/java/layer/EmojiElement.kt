/*
 * Emoji element whose equality as a data class rests on title alone.
 */
package layer

data class EmojiElement(val title: String?) : Element2(TYPE_EMOJI)
