package com.dorralix.starnova;

import com.dorralix.starnova.core.Constants;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import backend.BackendServer;
import unnamed.ApiClient;
import unnamed.PreferenceUtils;

/**
 * Plays the host's part for runs and tests, once the Application has started: points the app's host
 * settings and the AWS SDK at the backend stand-in (started here, or one already running on a port)
 * and, where a run signs in, stores the employee's token as the login does.
 */
public final class Host {

    public static BackendServer backend;

    /** Starts the stand-in in this process (once per process) and points the app at it. */
    public static BackendServer startBackend() throws Exception {
        if (backend == null) {
            backend = BackendServer.start(0, 0, Files.createTempDirectory("backend-run").toFile());
        }
        backend.applyTo(Constants.class);
        pointAwsAt(backend.regionsFile(), backend.trustingSslContext());
        return backend;
    }

    /** Points the app at a stand-in already started with the README's command on this port. */
    public static void attachBackend(int port) throws Exception {
        for (String[] host : BackendServer.HOSTS) {
            Constants.class.getField(host[0]).set(null, "http://127.0.0.1:" + port + "/" + host[1] + "/");
        }
        File runDir = new File(System.getProperty("backend.dir", "stubs/backend"), "run");
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(new File(runDir, "backend-truststore.p12"))) {
            trusted.load(in, "changeit".toCharArray());
        }
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(trusted);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, trust.getTrustManagers(), null);
        pointAwsAt(new File(runDir, "aws-regions.xml"), context);
    }

    private static void pointAwsAt(File regionsFile, SSLContext trusting) {
        System.setProperty("com.amazonaws.regions.RegionUtils.fileOverride", regionsFile.getPath());
        HttpsURLConnection.setDefaultSSLSocketFactory(trusting.getSocketFactory());
    }

    /** As after a login: the token is stored and the client set up again with it. */
    public static void signIn(String token) {
        PreferenceUtils.put("token", token);
        ApiClient.getInstance().initialize(RuntimeEnvironment.getApplication());
    }
}
