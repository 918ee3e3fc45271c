/*
 * Carries the outcome of one RestrictChecker evaluation.
 */
package ad.restrict

data class RestrictResult(
    val allowed: Boolean,
    val errorCode: Int
) {

    /**
     * Set only when evaluation reaches the probability step; stays null after an offset or limit
     * block.
     */
    var configProb: Int? = null
    var rolledProb: Int? = null

    /**
     * Leaves out the two roll fields; being outside the constructor, they are also ignored by the
     * generated equals and hashCode.
     */
    override fun toString(): String {
        return "RestrictResult(isAllow=$allowed, errorCode=$errorCode)"
    }
}
