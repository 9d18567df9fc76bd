/*
 * Exposes the CoreComponent's network service provider value as a NetworkMonitor, and the cast
 * throws ClassCastException for any other type.
 */
package com.dorsavia.auth.koin

import com.dorsavia.core.CoreComponent
import com.dorsavia.core.network.NetworkMonitor
import org.koin.core.definition.Definition

internal val NetworkMonitorFactory: Definition<NetworkMonitor> = {
    get<CoreComponent>().networkServiceProvider.value as NetworkMonitor
}
