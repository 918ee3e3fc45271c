package com.bralerix.billing

/**
 * Steps of one purchase attempt, exposed through skuBuyProcessState.
 */
enum class SkuBuyProcess {

    SKU_BUY_INITIAL, // 初始状态
    SKU_BUY_START,  // 开始购买
    SKU_BUY_SUCCESS, // 购买成功
    SKU_BUY_CANCEL, // 取消购买
    SKU_BUY_ALREADY_OWNED,
    SKU_BUY_FAIL, // 购买失败
    SKU_BUY_COMPLETE // 购买完成

}
