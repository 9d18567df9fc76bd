/*
 * Contract for protocol queries that need no connected bike: classifying BLE service UUIDs as
 * write, notify or read, recognising a bike from its advertised name and manufacturer data, and
 * converting screen and DFU data between forms. Each conversion wraps its outcome in a Result.
 */
package com.dorsavia.turboconnect.jni

import android.util.SparseArray
import com.dorsavia.turboconnect.model.BikeInfo
import com.dorsavia.turboconnect.model.DfuRawInfo
import com.dorsavia.turboconnect.model.DfuSupportingInfo
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.ScreenConfiguration
import com.dorsavia.turboconnect.model.tune.ScreenCustomizationData
import java.util.UUID

interface ITurboCore {

    fun isKnownBleWriteService(uuid: UUID): Boolean

    fun isKnownBleNotifyService(uuid: UUID): Boolean

    fun isKnownBleReadService(uuid: UUID): Boolean

    fun isBike(name: String?, manufacturerData: SparseArray<ByteArray>?): Boolean

    fun getBikeInfo(name: String?, manufacturerData: SparseArray<ByteArray>?): BikeInfo?

    fun convertBase64DataToScreenObjects(encodedScreens: ScreenCustomizationData): Result<ScreenConfiguration>

    fun convertScreenObjectsToBase64Data(screenConfiguration: ScreenConfiguration): Result<ScreenCustomizationData>

    fun convertDfuRawInfoToDfuSupportInfo(dfuRawInfo: DfuRawInfo): Result<DfuSupportingInfo>
}
