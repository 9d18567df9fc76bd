/*
 * Data-free OTA state singleton, which, unlike the steps, is not marked Serializable.
 */
package com.dorsavia.turboconnect.api.ota

object Finished : OtaState()
