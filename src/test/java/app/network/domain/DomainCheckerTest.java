/*
 * Tests DomainChecker against a MockWebServer acting as an HTTPS proxy. The JVM's https proxy
 * properties send every HTTPS request to the server. The server first accepts the CONNECT, then
 * serves the lookup over TLS with a certificate the test's trust store accepts. Each check shows
 * the loading dialog, waits for the callback and requires the dialog to be closed. The cases cover
 * a code 1 reply that rewrites AppConfig.baseUrl and appPackage, replies that leave AppConfig
 * unchanged, and the local-domain switch that sends no request.
 */
package app.network.domain;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import app.config.AppConfig;

import com.kyzh.sdk2.utils.DialogUtils;

import java.io.FileOutputStream;
import java.security.KeyStore;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DomainCheckerTest {
    private final MockWebServer server = new MockWebServer();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // The certificate names the lookup host that the CONNECT line below targets, so hostname
        // verification passes.
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("lookup.example").build();
        // The true argument makes the server expect a proxy CONNECT before switching the
        // connection to TLS.
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), true);
        // A PKCS12 trust store holding only this certificate is written to disk and made the JVM
        // default through the system properties below, so the client accepts the mock server's
        // certificate.
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("lookup", certificate.certificate());
        try (FileOutputStream out = new FileOutputStream("target/trusted.p12")) {
            trusted.store(out, "changeit".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", "target/trusted.p12");
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        server.start();
        // Sends HTTPS traffic through the mock server on localhost, so the lookup host needs no
        // DNS entry.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
        AppConfig.userId = "42";
        // Known starting values, so the tests can tell whether a lookup replaced them.
        AppConfig.baseUrl = "https://backend.example/";
        AppConfig.appPackage = "";
        // Forces a real lookup; localDomainSkipsLookup switches it back on for its own case.
        DomainChecker.useLocalDomain = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
        server.shutdown();
    }

    // 先答 CONNECT
    private void answer(MockResponse response) {
        // Each check uses one tunnel. The first queued response ends the CONNECT and switches the
        // socket to TLS, and the second answers the lookup POST sent inside it.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END));
        server.enqueue(response);
    }

    // 等待回调(OkHttp 线程), 主线程关闭加载框
    private boolean check() throws InterruptedException {
        DialogUtils.showLoadingDialog(activity);
        // Keeps its own handle on the dialog because DialogUtils clears its field when dismissing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        AtomicReference<Boolean> result = new AtomicReference<>();
        DomainChecker.checkDomain(result::set);
        // If no answer comes within about ten seconds, result stays null and unboxing it in the
        // return throws, failing the test.
        for (int i = 0; i < 1000 && result.get() == null; i++) Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return result.get();
    }

    @Test
    public void codeOneSetsBackendFromLookup() throws Exception {
        answer(new MockResponse().setBody("{\"code\":1,\"url\":\"http://game.example/\",\"app_android\":\"com.game\"}"));
        assertTrue(check());
        // The url and app_android of a code 1 reply become the new baseUrl and appPackage.
        assertEquals("http://game.example/", AppConfig.baseUrl);
        assertEquals("com.game", AppConfig.appPackage);
        // The first recorded request is the tunnel setup to port 443; the lookup itself follows
        // inside TLS.
        assertEquals("CONNECT lookup.example:443 HTTP/1.1", server.takeRequest().getRequestLine());
        RecordedRequest request = server.takeRequest();
        // The lookup is a POST to /api/login.php with userId 42 as the author parameter.
        assertEquals("POST /api/login.php?author=42 HTTP/1.1", request.getRequestLine());
        // A recorded handshake shows the request came over TLS.
        assertNotNull(request.getHandshake());
    }

    @Test
    public void otherCodeEmptyBodyOrNetworkFailureKeepConfig() throws Exception {
        // Three replies are queued for three checks in order: code 0 with a url, a 500 with no
        // body, and a connection dropped before any answer. Each must report false and leave both
        // fields as set up.
        answer(new MockResponse().setBody("{\"code\":0,\"url\":\"http://bad.example/\"}"));
        answer(new MockResponse().setResponseCode(500));
        answer(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        for (int i = 0; i < 3; i++) {
            assertFalse(check());
            assertEquals("https://backend.example/", AppConfig.baseUrl);
            assertEquals("", AppConfig.appPackage);
        }
    }

    @Test
    public void localDomainSkipsLookup() throws Exception {
        DomainChecker.useLocalDomain = true;
        assertTrue(check());
        // The local switch sets the base URL directly to a fixed address and sends nothing, not
        // even a CONNECT, so the server records zero requests.
        assertEquals("http://service.example/", AppConfig.baseUrl);
        assertEquals(0, server.getRequestCount());
    }
}
