/*
 * Declares the Retrofit service: each method maps to a GET on a path relative to the Retrofit base
 * URL. It returns a Call that sends nothing until it is executed or enqueued, and the JSON reply
 * is turned into one of the CallBack classes. Every method sends the same three headers. All
 * arguments are path segments, so their place in the URL follows each template, not the order of
 * the parameter names.
 */
package ir.valsaria.turbomax.connection;

import ir.valsaria.turbomax.connection.callbacks.CallBackAppDetail;
import ir.valsaria.turbomax.connection.callbacks.CallBackAppLogin;
import ir.valsaria.turbomax.connection.callbacks.CallBackTransactions;
import ir.valsaria.turbomax.connection.callbacks.CallBackValidateLogin;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface API {

    String CACHE = "Cache-Control: max-age=0";
    String AGENT = "User-Agent: TurboMax/Mozilla";
    /**
     * Sent as a header named auth on every request below.
     */
    String SECURITY = "auth: YOUR_AUTH_TOKEN";


    @Headers({CACHE, AGENT, SECURITY})
    @GET("App")
    Call<CallBackAppDetail> AppDetail();
    @Headers({CACHE, AGENT, SECURITY})
    @GET("Transactions/{mobile}/{key}/{pushid}")
    Call<CallBackTransactions> Transactions(@Path("mobile") String mobile, @Path("key") String key, @Path("pushid") String pushid);
    @Headers({CACHE, AGENT, SECURITY})
    @GET("ValidateLogin/{mobile}/{code}/{model}/{version}")
    Call<CallBackValidateLogin> ValidateLogin(@Path("mobile") String mobile,@Path("code") String code, @Path("model") String model, @Path("version") String version);
    @Headers({CACHE, AGENT, SECURITY})
    @GET("Login/{mobile}")
    Call<CallBackAppLogin> Login(@Path("mobile") String mobile);

    /**
     * Each path argument is percent-encoded as a single segment, so a slash inside link or any
     * other value becomes %2F rather than a new path level; a null argument makes Retrofit throw
     * when the request is built.
     */
    @Headers({CACHE, AGENT, SECURITY})
    @GET("BuyPackage/{mobile}/{key}/{packageID}/{count}/{link}/{countstart}")
    Call<CallBackTransactions> BuyPackage(@Path("mobile") String mobile, @Path("key") String key,
                                          @Path("packageID") String packageID,
                                          @Path("count") String count,
                                          @Path("link") String link,
                                          @Path("countstart") String countstart);



}
