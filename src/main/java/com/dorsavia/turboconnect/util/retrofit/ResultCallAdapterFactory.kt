/*
 * Retrofit adapter factory that claims only return types shaped Call<Result<X>>. It returns null
 * for any other type so Retrofit tries other factories.
 */
package com.dorsavia.turboconnect.util.retrofit

import com.dorsavia.turboconnect.model.Result

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

internal class ResultCallAdapterFactory : CallAdapter.Factory() {

    /**
     * A raw Call, or a Result without type arguments, fails the ParameterizedType casts and is not
     * claimed.
     */
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? =
            returnType.takeIf { getRawType(it) == Call::class.java }
                ?.let { type -> type as? ParameterizedType }
                ?.let { type -> getParameterUpperBound(0, type) }
                ?.let { type -> type as? ParameterizedType }?.takeIf { type -> type.rawType == Result::class.java }
                ?.let { type -> object : CallAdapter<Any, Call<Result<Any>>> {
                    override fun adapt(call: Call<Any>): Call<Result<Any>> = ResultCall(call)
                    // For Call<Result<User>>, the converter decodes User and adapt wraps the call
                    // in ResultCall.
                    override fun responseType(): Type = getParameterUpperBound(0, type)
                } }
}
