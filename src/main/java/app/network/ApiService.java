/*
 * Declares the backend calls for Retrofit. Every method is a POST whose parameters all go into the
 * query string, so the request bodies are empty. loginAuthor alone has a fixed path. Every other
 * method takes an @Url that overrides the base address per call, so the caller supplies the
 * target, for example a base URL combined with an ApiPaths string. Each method returns an
 * unexecuted Call that the caller must run with execute or enqueue.
 */
package app.network;

import com.kyzh.sdk2.beans.AccountLogin;
import com.kyzh.sdk2.beans.Author;
import com.kyzh.sdk2.beans.Code;
import com.kyzh.sdk2.beans.Codes;
import com.kyzh.sdk2.beans.Coupon;
import com.kyzh.sdk2.beans.Gift;
import com.kyzh.sdk2.beans.NewsListItem;
import com.kyzh.sdk2.beans.PayHistory;
import com.kyzh.sdk2.beans.Service;
import com.kyzh.sdk2.beans.Wallet;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {

    //登陆
    @POST("api/login.php")
    Call<Author> loginAuthor(@Query("author") String author);

    @POST
    Call<Codes<Coupon>> getCoupons(@Url String url,@Query("token") String token, @Query("appid") String appid);

    @POST
    Call<Codes<Gift>> getGifts(@Url String url,@Query("appid") String appid);

    //获取开服
    @POST
    Call<Code<Service>> getService(@Url String url);

    @POST
    Call<Code<NewsListItem.News>> getNewsDetail(@Url String url,@Query("id") String id);

    @POST
    Call<Code<NewsListItem>> getNewsItem(@Url String url, @Query("appid") String appid,@Query("p") int p);

    @POST
    Call<Code<String>> updateById(@Url String url,@Query("token") String token, @Query("id") String id, @Query("appid") String appid);

    @POST
    Call<Code<String>> deleteById(@Url String url,@Query("token") String token, @Query("id") String id);

    @POST
    Call<Code<String>> getStringByToken(@Url String url,@Query("token") String token);

    @POST
    Call<Code<String>> postValueToken(@Url String url,@Query("value") String value, @Query("token") String token);

    @POST
    Call<Code<String>> getWalletByValue(@Url String url, @Query("value") String value);

    @POST
    Call<Code<Wallet>> getWallet(@Url String url, @Query("token") String token, @Query("appid") String appid);

    @POST
    Call<Code<String>> setType(@Url String url, @Query("token") String token, @Query("type") String type);

    @POST
    Call<Code<PayHistory>> getPayHistory(@Url String url,@Query("token") String token, @Query("appid") String appid, @Query("p") int p);

    @POST
    Call<Code<String>> sendEmailCode(@Url String url, @Query("email") String email);

    /**
     * sign and time are passed as given. Nothing here computes or checks them.
     */
    @POST
    Call<Code<String>> sendSms(@Url String url, @Query("phone") String phone, @Query("time") String time, @Query("type") int type, @Query("sign") String sign);

    @POST
    Call<Code<AccountLogin>> loginByValue(@Url String url, @Query("value") String value);

}
