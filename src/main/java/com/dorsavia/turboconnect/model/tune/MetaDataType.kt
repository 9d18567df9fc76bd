/*
 * Lists the value kinds a parameter holds; ParameterMeta defaults to INT.
 */
package com.dorsavia.turboconnect.model.tune

enum class MetaDataType {
    INT,
    BOOLEAN
}
