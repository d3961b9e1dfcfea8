/*
 * Checks that ApiClient builds its service on whatever AppConfig.baseUrl holds at creation. Calls
 * must go out as POST to that base, with the path argument and parameters in the query string, and
 * JSON replies must be read into the bean classes. MockWebServer answers in queue order, so the
 * coupon call must run before the news call.
 */
package app.network;

import static org.junit.Assert.*;

import app.config.AppConfig;

import com.kyzh.sdk2.beans.Code;
import com.kyzh.sdk2.beans.Codes;
import com.kyzh.sdk2.beans.Coupon;
import com.kyzh.sdk2.beans.NewsListItem;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

public class ApiClientTest {

    @Test
    public void postsToBaseUrlAndParsesBeans() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"code\":1,\"message\":\"ok\",\"data\":[{\"id\":7,\"name\":\"10 off\"}]}"));
        server.enqueue(new MockResponse().setBody("{\"code\":1,\"data\":{\"list\":[{\"id\":\"3\",\"title\":\"T\",\"content\":\"C\"}]}}"));
        // Set before create2 so the new client is built against the mock server.
        AppConfig.baseUrl = server.url("/sdk/").toString();
        ApiService api = ApiClient.create2();

        Codes<Coupon> coupons = api.getCoupons(ApiPaths.couponPath, "tk", "9").execute().body();
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        // The path argument supplies ct and ac, and the token and appid arguments follow in that
        // order.
        assertEquals("/sdk/?ct=sdk&ac=Coupon&token=tk&appid=9", request.getPath());
        assertEquals("ok", coupons.message);
        // The JSON id is the number 7, but Coupon.id is a String, and it still reads as "7".
        assertEquals("7", coupons.data.get(0).id);
        assertEquals("10 off", coupons.data.get(0).name);

        Code<NewsListItem> news = api.getNewsItem(ApiPaths.newsPath, "9", 2).execute().body();
        // The news call adds the appid and the page number p after the path's own parameters.
        assertEquals("/sdk/?ct=sdk&ac=news&appid=9&p=2", server.takeRequest().getPath());
        assertEquals("T", news.data.list.get(0).title);
        assertEquals("C", news.data.list.get(0).content);
        server.shutdown();
    }
}
