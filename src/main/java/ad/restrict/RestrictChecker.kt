/*
 * Decides whether an action tied to oid may go ahead by checking three gates in order: an offset
 * count, a limit count and a random pass probability. evaluate returns a RestrictResult whose
 * error code names the first gate that blocked. onSceneTrigger runs evaluate and writes the
 * outcome back into the shared RecordState, so earlier triggers change the counts that later
 * evaluations see.
 */
package ad.restrict

import ad.converter.AdLogger
import kotlin.random.Random

class RestrictChecker(
    private val oid: String,
    private val config: RestrictConfig,
    private val record: RecordState
) {

    // Rolled once per checker and compared against the configured pass probability
    private val probability = (1..100).random(Random)

    /**
     * The roll is 1..100 inclusive and fixed at construction, so every evaluate call on one
     * checker gets the same probability outcome. For example, prob 30 passes rolls 1 to 30, prob
     * 100 always passes and prob 0 never does.
     */
    private val allowed = probability <= config.prob

    fun evaluate(): RestrictResult {
        // Blocks with code 20 while offsetCount is still below the configured offset.
        if (record.offsetCount < config.offset) {
            AdLogger.logWarn { "restrict block($oid): block by offset, hit count=$record, config offset=${config.offset}" }
            return RestrictResult(
                allowed = false,
                errorCode = 20,
            )
        }
        // A limit of 0 or less turns this check off; otherwise, limitCount reaching the limit
        // blocks with code 21.
        if (config.limit > 0 && record.limitCount >= config.limit) {
            AdLogger.logWarn { "restrict block($oid): block by limit, hit count=$record, config limit=${config.limit}" }
            return RestrictResult(
                allowed = false,
                errorCode = 21,
            )
        }
        if (allowed) {
            AdLogger.logInfo { "restrict pass($oid): prob=$probability, record=$record, config=$config" }
        } else {
            AdLogger.logWarn { "restrict block($oid): block by prob, prob=$probability, config prob=${config.prob}" }
        }
        // This result is reached only after both count checks pass, and it always carries code 22,
        // whichever way the roll went.
        return RestrictResult(
            allowed = allowed,
            errorCode = 22
        ).apply {
            configProb = config.prob
            rolledProb = probability
        }
    }

    fun onSceneTrigger(hit: Boolean) {
        val result = evaluate()
        // When evaluation blocks, false is recorded even if the scene reported a hit.
        val actualHit = result.allowed && hit
        AdLogger.logInfo { "onSceneTrigger($oid): record=$record, hit=$actualHit" }
        record.recordHit(actualHit)
    }
}
