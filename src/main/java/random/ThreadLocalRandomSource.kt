/*
 * Backs PlatformRandom with ThreadLocalRandom, fetching the current thread's generator on each
 * call so no generator is shared between threads. From is inclusive, until is exclusive.
 */
package random

import randombase.PlatformRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

internal class ThreadLocalRandomSource : PlatformRandom() {
    override fun javaRandom(): Random = ThreadLocalRandom.current()
    override fun nextInt(from: Int, until: Int): Int =
        ThreadLocalRandom.current().nextInt(from, until)

    override fun nextLong(from: Long, until: Long): Long =
        ThreadLocalRandom.current().nextLong(from, until)

}
