/*
 * Koin qualifier keyed by a class's full name, so equality and hashing compare names, not KClass
 * instances.
 */
package keys

import kotlin.reflect.KClass
import org.koin.core.qualifier.Qualifier
import org.koin.ext.getFullName

class TypeKey(val type: KClass<*>) : Qualifier {
    val typeName: String = type.getFullName()

    override val value: String get() = typeName

    override fun equals(other: Any?) = when {
        this === other -> true
        other?.javaClass != javaClass -> false
        else -> typeName == (other as TypeKey).typeName
    }

    override fun hashCode() = typeName.hashCode()

    /**
     * Unlike value, toString wraps the name as q:'name'.
     */
    override fun toString() = "q:'$typeName'"
}
