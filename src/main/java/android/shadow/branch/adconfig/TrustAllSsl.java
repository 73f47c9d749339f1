/*
 * Builds an SSLSocketFactory that checks server certificates against the platform's default trust
 * store, and separately hands out the current default HostnameVerifier for a caller to install
 * alongside it.
 */
package android.shadow.branch.adconfig;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * 使用系统默认信任的安全证书
 *
 */
public class TrustAllSsl {
    public static SSLSocketFactory getSslSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // Null key managers mean no client certificate is offered; each call builds a new
            // SSLContext and factory.
            sslContext.init(null, createSystemTrustManagers(), new SecureRandom());
            // Create an ssl socket factory with the platform's trust managers
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // The IllegalStateException from createSystemTrustManagers is also caught and
            // rewrapped here, so every failure surfaces as a RuntimeException.
            throw new RuntimeException(e);
        }
    }

    private static TrustManager[] createSystemTrustManagers() {
        // Use the platform's default trust managers, which validate certificate chains
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trusted certificates.
            factory.init((KeyStore) null);
            return factory.getTrustManagers();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 使用系统默认的主机名校验
     */
    public static HostnameVerifier getDefaultHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }
}
