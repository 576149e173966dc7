/*
 * Declares the app's HTTP endpoints for Retrofit, which generates the implementation. Each method
 * maps one relative path to a request and returns a Call that sends nothing until it is executed
 * or enqueued. Objects marked @Body are serialized by the converter the Retrofit instance is built
 * with, and that converter also decodes replies into the listed model types. Four calls carry a
 * session id in a jsessionid header; the rest send no session header.
 */
package com.al.schoolbus.network;

import com.al.schoolbus.model.AccessResult;
import com.al.schoolbus.model.BaseResponse;
import com.al.schoolbus.model.ChildDetailsList;
import com.al.schoolbus.model.EmployeeList;
import com.al.schoolbus.model.LiveLocationDetails;
import com.al.schoolbus.model.TraceDetails;
import com.al.schoolbus.model.UserAuthenticateResult;
import com.al.schoolbus.model.beans.ActualRouteInput;
import com.al.schoolbus.model.beans.AuthenticateInput;
import com.al.schoolbus.model.beans.ChangePinInput;
import com.al.schoolbus.model.beans.ChildDetails;
import com.al.schoolbus.model.beans.GetAccess;
import com.al.schoolbus.model.beans.LoginInput;
import com.al.schoolbus.model.beans.OTPResult;
import com.al.schoolbus.model.beans.OTPVerifyInput;
import com.al.schoolbus.model.beans.PeriodicDataInput;
import com.al.schoolbus.model.beans.RegisterInput;
import com.al.schoolbus.model.beans.RegisterResult;
import com.al.schoolbus.model.beans.TraceDetailsInput;
import com.al.schoolbus.model.beans.UserDetails;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ApiInterface {

    @GET("retrofit/json_object.json")
    Call<EmployeeList> getMyJSON();

    @Headers("Content-Type: application/json")
    @POST("login")
    Call<UserDetails> login(@Body LoginInput data);

    /**
     * The first argument becomes the jsessionid header value on the request; a null value makes
     * Retrofit leave the header out.
     */
    @POST("location/now")
    Call<LiveLocationDetails> getLiveLocation(@Header("jsessionid") String id, @Body ChildDetails data);

    @POST("location/getChildInfo")
    Call<ChildDetailsList> getChildInfo(@Header("jsessionid") String id, @Body BaseResponse data);

    /**
     * The reply body is typed as a plain String rather than a model class.
     */
    @POST("routeManager/viewParentSB")
    Call<String> getOrangePath(@Body ActualRouteInput base);

    @POST("location/periodicData")
    Call<LiveLocationDetails> getPeriodicData(@Header("jsessionid") String id, @Body PeriodicDataInput data);

    @POST("login/get_access")
    Call<AccessResult> getAccess(@Body GetAccess data);

    @POST("login/otp")
    Call<RegisterResult> getOTP(@Body RegisterInput input);

    @POST("login/forgetpin")
    Call<BaseResponse> forgotPin(@Body RegisterInput input);

    @POST("login/changepin")
    Call<BaseResponse> changePin(@Header("jsessionid") String id, @Body ChangePinInput data);

    @POST("login/verify")
    Call<OTPResult> verifyOTP(@Body OTPVerifyInput data);

    /**
     * The id is URL-encoded by Retrofit and substituted into the {id} segment; a null id is
     * rejected by Retrofit when the request is built.
     */
    @GET("sbStudentDetails/getChildInfo/{id}")
    Call<List<ChildDetails>> getChildDetails(@Path("id") String id);

    /**
     * The path keeps its trailing slash, so the request goes to map/getTraceDetails/ exactly as
     * written.
     */
    @POST("map/getTraceDetails/")
    Call<List<TraceDetails>> getTraceDetails(@Body TraceDetailsInput traceDetailsInput);

    @GET("map/getTraceDefaultDetails/{id}")
    Call<List<TraceDetails>> getTraceDefaultDetails(@Path("id") String id);

    /**
     * userAuthenticate and userFingerAuthenticate take the same input and result types and differ
     * only in the endpoint they post to.
     */
    @POST("login/authenticate")
    Call<UserAuthenticateResult> userAuthenticate(@Body AuthenticateInput data);

    @POST("login/fingerprint")
    Call<UserAuthenticateResult> userFingerAuthenticate(@Body AuthenticateInput data);
}
