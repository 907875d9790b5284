package ir.valsaria.turbomax.connection;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestAdapter {

    /**
     * The back end's address; the system property "turbomax.api" points runs and tests elsewhere.
     */
    public static String BASE_URL = System.getProperty("turbomax.api", "https://app.example/api/");

    /**
     * Callbacks are delivered on the main thread, since they update views and show dialogs.
     */
    public static API createAPI() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        return retrofit.create(API.class);
    }
}
