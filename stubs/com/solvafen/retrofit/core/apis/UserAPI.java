// Stand-in for the com.solvafen sign-in SDK, which can't be had: the members the app calls, written
// from its callers (see the README).
package com.solvafen.retrofit.core.apis;

import com.solvafen.core.users.LoginRequest;
import com.solvafen.core.users.LoginResponse;
import com.solvafen.core.users.RegisterUser;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The sign-in service's account calls (paths as in com.solvafen.core.Endpoints). */
public interface UserAPI {

    @GET("/rest/auth/exists")
    Observable<Response<Boolean>> isEmailRegistered(@Query("email") String email);

    @POST("/rest/auth/login")
    Observable<Response<LoginResponse>> login(@Body LoginRequest request);

    @GET("/rest/auth/reconfirm")
    Observable<Response<Void>> reconfirm(@Query("email") String email);

    @GET("/rest/auth/password-complexity")
    Observable<Response<String>> passwordComplexity();

    @POST("/rest/auth/register")
    Observable<Response<Void>> register(@Body RegisterUser user);

    @GET("/rest/auth/reset")
    Observable<Response<Void>> resetPassword(@Query("email") String email);

    @FormUrlEncoded
    @POST("/rest/auth/refresh")
    Observable<Response<LoginResponse>> refreshToken(
            @Field("username") String email, @Field("refresh_token") String refreshToken);

    @GET("/rest/auth/logout")
    Observable<Response<Boolean>> logout();
}
