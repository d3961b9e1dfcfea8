/*
 * Picks the server base URL before any other request is made. With useLocalDomain set, it writes
 * fixed values into AppConfig at once. Otherwise it asks a lookup host with AppConfig.userId and
 * copies the returned url and app_android into AppConfig. Both paths dismiss the loading dialog
 * before reporting to the listener. ApiClient.create2 reads the new base URL only if called after
 * a true result.
 */
package app.network.domain;

import app.config.AppConfig;
import app.network.ApiService;

import com.kyzh.sdk2.beans.Author;
import com.kyzh.sdk2.listener.BooleanListener;
import com.kyzh.sdk2.utils.DialogUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DomainChecker {
    public static boolean useLocalDomain = false;
    /**
     * Captured once when the class is initialised. Later changes to AppConfig.baseUrl, including
     * those made by checkDomain, do not update it.
     */
    public static String defaultBaseUrl = AppConfig.baseUrl;

    public static void checkDomain(final BooleanListener listener) {
        // This branch makes no network call and reports on the calling thread before checkDomain
        // returns.
        if (useLocalDomain) {
            AppConfig.baseUrl = "http://service.example/";
            AppConfig.appPackage = "com.example.app";
            DialogUtils.dismissLoadingDialog();
            listener.result(true);
        }else {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://lookup.example/")
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            // enqueue is asynchronous, and on Android Retrofit delivers the callbacks on the main
            // thread. userId is sent as its default "0" unless something set it first.
            retrofit.create(ApiService.class).loginAuthor(AppConfig.userId).enqueue(new Callback<Author>() {
                @Override
                public void onResponse(Call<Author> call, Response<Author> response) {
                    DialogUtils.dismissLoadingDialog();
                    // Retrofit gives a null body for non-2xx responses, so HTTP errors report
                    // false and leave AppConfig unchanged.
                    if (response.body() == null) {
                        listener.result(false);
                        return;
                    }
                    Author author = response.body();

                    if (author.code == 1) {
                        // This url becomes the base for later create2 calls.
                        // Retrofit.Builder.baseUrl rejects a URL that does not end in "/".
                        AppConfig.baseUrl = author.url;
                        AppConfig.appPackage = author.app_android;
                        listener.result(true);
                    } else {
                        listener.result(false);
                    }
                }

                @Override
                public void onFailure(Call<Author> call, Throwable t) {
                    DialogUtils.dismissLoadingDialog();
                    // Network and parse failures also report false, and the previous baseUrl stays
                    // in place.
                    listener.result(false);
                }
            });
        }
    }
}
