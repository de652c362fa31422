/*
 * Exercises FITClient at its edges in two ways. One test runs its help output in a separate JVM.
 * The other checks the switch that makes HTTPS connections accept a certificate the JVM does not
 * trust, using a throwaway local HTTPS server.
 */
package de.bravania.schnittstellen.fiat.fit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.security.KeyStore;
import java.util.Scanner;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FITClientTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void hilfeZeigtDieAufrufsyntax() throws Exception {
        // Uses the same Java executable and classpath as the test, so FITClient.main runs with its
        // real exit status; stderr is merged so usage printed there is captured too.
        Process java = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
                System.getProperty("java.class.path"), FITClient.class.getName(), "--help").redirectErrorStream(true).start();
        // The \\A delimiter makes next() return the whole output as one token.
        String printed = new Scanner(java.getInputStream(), "UTF-8").useDelimiter("\\A").next();

        assertEquals(0, java.waitFor());
        assertTrue(printed, printed.startsWith("useage: java [java-opts] -jar FITClient.jar [--singleimport] [--test]"));
    }

    @Test
    public void ohneZertifikatspruefungWirdEinFremdesZertifikatAngenommen() throws Exception {
        File keystore = new File(folder.getRoot(), "gina.p12");
        // Creates an RSA key with a self-signed certificate; in PKCS12 the key password equals the
        // store password, which is why one password opens both below.
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair",
                "-keystore", keystore.getPath(), "-storetype", "PKCS12", "-storepass", "geheim", "-alias", "gina",
                "-keyalg", "RSA", "-dname", "CN=gina.example").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(new FileInputStream(keystore), "geheim".toCharArray());
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "geheim".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        // Port 0 lets the system choose a free port, which is read back to build the URL.
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                // A length of -1 means the response has no body.
                exchange.sendResponseHeaders(204, -1);
                exchange.close();
            }
        });
        server.start();
        URL url = new URL("https://localhost:" + server.getAddress().getPort() + "/");
        try {
            try {
                url.openConnection().connect();
                fail("selbst signiertes Zertifikat angenommen");
            } catch (SSLException e) {
                // erwartet: Zertifikat und Name passen nicht
            }

            // Must follow the failed attempt, which proves the default rejects this certificate,
            // so the later 204 shows what this call changes.
            FITClient.disableCertificateValidation();

            assertEquals(204, ((HttpURLConnection) url.openConnection()).getResponseCode());
        } finally {
            // Runs even when an assertion fails, so the port is always freed.
            server.stop(0);
        }
    }
}
