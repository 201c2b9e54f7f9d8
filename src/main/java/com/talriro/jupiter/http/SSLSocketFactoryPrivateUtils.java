/*
 * Builds, once per process, a TLS socket factory that trusts a server only if its leaf certificate
 * equals one X.509 certificate loaded from the app assets. It also builds a hostname verifier that
 * accepts one fixed host name. getInstance creates the object on its first call, and the
 * constructor reads the certificate, wraps it in MyTrustManager and initializes an SSLContext with
 * it. Callers then fetch the factory, trust manager and verifier through the getters.
 */
package com.talriro.jupiter.http;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * 处理加载本地证书
 */
public class SSLSocketFactoryPrivateUtils {
    private static SSLSocketFactoryPrivateUtils instance;

    private SSLSocketFactory mSslSocketFactory;
    private MyTrustManager mTrustManager;

    private SSLContext sslContext;
    private X509Certificate x509Certificate;
    //服务器证书名
    private static String CERTIFICATE_NAME = "xxxx.crt";
    //域名
    private final static String HOST_NAME = "xxxxxx";

    //私有构造方法
    private SSLSocketFactoryPrivateUtils(Context context) {
        initSslSocketFactory(context);
    }

    /**
     * 初始化SSLFactory
     */
    private void initSslSocketFactory(Context context) {
        try {
            sslContext = SSLContext.getInstance("TLS");
            // If the asset can't be read or parsed, readCert returns null and the trust manager
            // holds null; chain[0].equals(null) is false, so every server is then rejected.
            x509Certificate = readCert(context, CERTIFICATE_NAME);
            mTrustManager = new MyTrustManager(x509Certificate);
            // No key managers are passed, so no client certificate is offered during the
            // handshake.
            sslContext.init(null, new TrustManager[]{mTrustManager},
                    new SecureRandom());
            // Any exception above is only printed, which leaves the factory null, so
            // getmSslSocketFactory can return null.
            mSslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //公有构造方法
    public static SSLSocketFactoryPrivateUtils getInstance(Context context){
        // Only the Context from the first call is used; contexts passed on later calls are
        // ignored.
        if (instance == null){
            instance = new SSLSocketFactoryPrivateUtils(context);
        }
        return instance;
    }
    //取出服务器证书
    private static X509Certificate readCert(Context context, String certificateName) {
        InputStream certificateStream = null;
        try {
            certificateStream = context.getAssets().open(certificateName);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        X509Certificate certificate = null;
        try {
            // Parses one certificate from the stream; a certificate that is not X.509 makes the
            // cast throw, which is caught and turned into a null result.
            certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(certificateStream);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (certificateStream != null) {
                    certificateStream.close();
                }
            } catch (Throwable ignored) {

            }
        }
        return certificate;
    }

    //主机名验证器
    private final HostnameVerifier hostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String host, SSLSession session) {
            // An exact, case-sensitive string match against HOST_NAME; the SSL session is not
            // consulted.
            return host.equals(HOST_NAME);
        }
    };

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public SSLSocketFactory getmSslSocketFactory() {
        return mSslSocketFactory;
    }


    /**
     * 校验服务器证书
     */
    private static final class MyTrustManager implements X509TrustManager {
        X509Certificate cert;

        MyTrustManager(X509Certificate cert) {
            this.cert = cert;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
        }

        /**
         * 当服务器发来cer证书的时候，系统要求我们对服务器身份进行验证，我们选择手动验证。这里采用比对即将使用证书导出证书二进制数据
         */
        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            // Only the first chain entry, the server's own certificate, is compared; certificate
            // equality compares the encoded bytes, so it must match the asset byte for byte.
            if (!chain[0].equals(cert)) {
                throw new CertificateException(
                        "checkServerTrusted No trusted server cert found!");
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }

    }

    public MyTrustManager getmTrustManager() {
        return mTrustManager;
    }
}
