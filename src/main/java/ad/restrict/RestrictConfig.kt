/*
 * Holds the thresholds RestrictChecker applies; limit 0 disables its limit check and prob 100
 * passes every roll.
 */
package ad.restrict

data class RestrictConfig(
    val offset: Int = 0,
    val prob: Int = 100,
    val limit: Int = 0
)
