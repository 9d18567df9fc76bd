package com.dorsavia.turboconnect.model.tune

/**
 * Extra data about this parameter and how it should be handled, displayed, etc
 */
data class ParameterMeta(
    val parameterType: MetaParameterType = MetaParameterType.OTHER,
    val dataType: MetaDataType = MetaDataType.INT,
    val controlType: MetaControlType = MetaControlType.INPUT,
) {
}
