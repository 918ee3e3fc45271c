/*
 * Adapts a java.util.Random to the Kotlin Random API by sending each draw to the generator that
 * javaRandom returns at that call.
 */
package randombase

import java.util.Random as JavaRandom
import kotlin.random.Random

/**
 * A Kotlin [Random] that draws every value from the java.util.Random that [javaRandom] returns.
 */
abstract class PlatformRandom : Random() {
    abstract fun javaRandom(): JavaRandom

    /**
     * Keeps the top bitCount bits of one 32-bit draw, so bitCount 8 shifts right by 24 and gives
     * 0..255. For any positive bitCount, (-bitCount) shr 31 is all ones, so the mask changes
     * nothing.
     */
    override fun nextBits(bitCount: Int): Int =
        if (bitCount == 0) 0 else javaRandom().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)

    override fun nextInt(): Int = javaRandom().nextInt()

    override fun nextInt(until: Int): Int = javaRandom().nextInt(until)

    override fun nextLong(): Long = javaRandom().nextLong()

    override fun nextBoolean(): Boolean = javaRandom().nextBoolean()

    override fun nextDouble(): Double = javaRandom().nextDouble()

    override fun nextFloat(): Float = javaRandom().nextFloat()

    override fun nextBytes(array: ByteArray): ByteArray {
        javaRandom().nextBytes(array)
        return array
    }
}
