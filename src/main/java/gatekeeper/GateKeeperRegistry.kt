/*
 * Keeps per-app on/off switches in memory, in concurrent maps, with each app's switches indexed by
 * name.
 */
package gatekeeper

import java.util.concurrent.ConcurrentHashMap

class GateKeeperRegistry {

    private val gateKeepersByApp = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()


    /**
     * 从内存读取开关配置
     */
    fun getGateKeepers(appId: String): List<GateKeeper>? {
        // An app never stored returns null, whereas an app stored with no switches returns an
        // empty list.
        val gateKeepersMap = gateKeepersByApp[appId] ?: return null
        return gateKeepersMap.map { it.value }
    }

    /**
     * 存储开关配置到内存
     */
    fun putGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        val gateKeepersMap = ConcurrentHashMap<String, GateKeeper>()
        gateKeeperList.forEach { gateKeeper ->
            gateKeepersMap[gateKeeper.name] = gateKeeper
        }
        // Replaces the app's switches wholesale; with duplicate names, the last one in the list
        // wins.
        gateKeepersByApp[appId] = gateKeepersMap
    }

}
