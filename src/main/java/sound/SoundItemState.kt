/*
 * Holds the load progress of one sound file path: its SoundPool sample id and a state code from
 * the constants below. Equality and hashing use all three fields.
 */
package sound

class SoundItemState(
    val path: String,
    var soundId: Int,
    var state: Int,
) {
    companion object {
        const val STATE_UN_INIT = 0
        const val STATE_LOADING = 1
        const val STATE_LOADING_PLAY = 2
        const val STATE_LOADED = 3
    }

    /**
     * soundId and state are mutable, so an item's hash changes as it loads.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SoundItemState) return false

        if (path != other.path) return false
        if (soundId != other.soundId) return false
        if (state != other.state) return false

        return true
    }

    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * result + soundId.hashCode()
        result = 31 * result + state.hashCode()
        return result
    }

    override fun toString(): String {
        return "SoundItemState(path=$path, soundId=$soundId, state=$state)"
    }
}
