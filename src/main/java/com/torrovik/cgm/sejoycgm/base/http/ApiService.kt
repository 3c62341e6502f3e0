/*
 * Retrofit interface where every method takes its target URL per call through @Url, so a relative
 * path is resolved against the base URL and an absolute one replaces it. All methods but
 * downloadFile convert the body to BaseHttpResult; downloadFile returns the raw streamed body.
 */
package com.torrovik.cgm.sejoycgm.base.http

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ApiService {
    @HTTP(method = "DELETE", hasBody = true)
    fun deleteBody(@Url url: String, @Body requestBody: Any): Call<BaseHttpResult>

    @GET
    fun getHttp(@Url url: String): Call<BaseHttpResult>

    @FormUrlEncoded
    @POST
    @Streaming
    fun postForm(@Url url: String, @FieldMap params: Map<String, String>): Call<BaseHttpResult>

    @POST
    fun postBody(@Url url: String, @Body body: Any): Call<BaseHttpResult>

    @PUT
    fun putBody(@Url url: String, @Body body: Any): Call<BaseHttpResult>

    @Streaming
    @GET
    fun downloadFile(@Url fileUrl: String): Call<ResponseBody>
}
