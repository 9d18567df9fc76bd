/*
 * Copies enabled flags from a connections response into user preferences by matching each response
 * type against the name of every ThirdPartyConnection's mapped user connection type. Unmatched
 * types are ignored, connections missing from the list keep their stored value, and when a type
 * appears twice the last entry wins.
 */
package com.dorsavia.android.repositories

import com.dorsavia.android.ui.viewmodels.ThirdPartyConnection
import com.solvafen.core.thirdpartyconnections.connections.ConnectionsResponse

class ThirdPartyConnectionsMapper(
    private val userPreferencesRepository: UserPreferencesRepository
) : suspend (List<ConnectionsResponse>) -> Unit {

    /*
        Map external list of connections and map them to internal boolean preference values
     */
    override suspend fun invoke(list: List<ConnectionsResponse>) {
        list.forEach { responseItem ->
            ThirdPartyConnection.values().forEach { connection ->
                if (responseItem.type == userPreferencesRepository.toUserConnectionsType(connection).name) {
                    userPreferencesRepository.setConnectionEnabled(
                        connection,
                        responseItem.isEnabled
                    )
                }
            }
        }
    }
}
