package gatekeeper

/**
 * 单个控制开关模型
 */
data class GateKeeper(
    val name: String, //控制标识key
    val value: Boolean //开关值
)
