/*
 * Wraps a RemoteConfig instance, exposing it as remoteConfig.
 */
package com.dorsavia.android.utils

import com.dorsavia.android.RemoteConfig

class RemoteConfigHolder(val remoteConfig: RemoteConfig)
