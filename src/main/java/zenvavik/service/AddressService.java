/*
 * Declares one Retrofit GET call that sends city and district as query parameters and returns the
 * code in a Response, through a plain Call rather than AutoLoginCall.
 */
package zenvavik.service;

import compat.json.Response;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

public interface AddressService {

    /**
     * 根据城市和区县取行政区划代码
     */
    @GET("address/code")
    Call<Response<String>> getAddressCode(@Query("city") String city, @Query("district") String district);
}
