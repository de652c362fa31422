/*
 * Command-line client that logs in to a SOAP service, imports one vehicle file and uploads the
 * car, its optionals and its address. main reads the flags, picks the test or live endpoint, which
 * the fit.endpoint system property can override, and then runs the constructor, which performs the
 * whole process. The constructor loads saved credentials from fitclient.xml in a per-user folder
 * and gets a session ID, showing a login dialog until that works. It may save the credentials,
 * imports the file and serializes each record to NamedValue arrays. A count query per UID then
 * decides whether to change an existing record or insert a new one.
 */
package de.bravania.schnittstellen.fiat.fit;

import de.bravania.schnittstellen.fiat.fit.gui.LoginDialog;
import de.bravania.schnittstellen.fiat.fit.soap.FITstandardInterfaceSoapBindingStub;
import de.bravania.schnittstellen.fiat.fit.soap.HeaderInfo;
import de.bravania.schnittstellen.fiat.fit.soap.NamedValue;
import de.bravania.schnittstellen.fiat.fit.soap.StringNamedValue;
import de.bravania.schnittstellen.fiat.fit.types.Address;
import de.bravania.schnittstellen.fiat.fit.types.Car;
import de.bravania.schnittstellen.fiat.fit.types.Optional;

import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.text.MessageFormat;
import java.util.Base64;
import java.util.Properties;
import java.util.Vector;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.swing.JOptionPane;

import org.apache.axis.AxisFault;

public class FITClient {

    private static final String GINA_TESTENDPOINT = "https://secure.test.webgina.de/soap/services/FITService"; //$NON-NLS-1$
    private static final String GINA_LIVEENDPOINT = "https://secure.webgina.de/soap/services/FITService"; //$NON-NLS-1$

    /**
     * Key used only to decrypt a stored password when no fitclient.key file exists. getPasswordKey
     * never returns it when saving, so new passwords are always encrypted with a per-user key.
     */
    protected static final char[] MASTER_KEY = new char[] { 'M', 'A', 'S', 'T', 'E', 'R', '_', 'K', 'E', 'Y' };


    /**
     * A malformed endpoint throws IllegalArgumentException. AxisFault or RemoteException from
     * service calls not caught further in shows an error dialog, and the constructor then returns.
     */
    public FITClient(String endpoint, boolean test) {

        URL endpointURL = null;
        try {
            endpointURL = new URL(endpoint);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }

        String homeDir = ""; //$NON-NLS-1$
        // Per-user settings folder: a subfolder of APPDATA (or USERPROFILE if APPDATA is unset) on
        // Windows, and a hidden folder under HOME elsewhere.
        if (System.getProperty("os.name").toLowerCase().contains("win")) { //$NON-NLS-1$ //$NON-NLS-2$
            homeDir = System.getenv("APPDATA");  //$NON-NLS-1$
            if(homeDir == null)
                homeDir = System.getenv("USERPROFILE"); //$NON-NLS-1$
            homeDir += File.separatorChar + "BravaNia"; //$NON-NLS-1$
        } else {
            homeDir = System.getenv("HOME") + File.separatorChar + ".bravania"; //$NON-NLS-1$ //$NON-NLS-2$
        }
        File home = new File(homeDir);
        Properties prop = new Properties();
        String username = null;
        String dealerID = null;
        String pass = null;
        if (home.exists()) {
            File fitProperties = new File(home, "fitclient.xml"); //$NON-NLS-1$
            // A missing folder, a missing file or a read error leaves prop empty. All credentials
            // then stay null and the login dialog appears.
            if (fitProperties.exists()) {
                try (FileInputStream in = new FileInputStream(fitProperties)) {
                    prop.loadFromXML(in);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        username = prop.getProperty("login.username");  //$NON-NLS-1$
        dealerID = prop.getProperty("login.dealerID");  //$NON-NLS-1$
        // The stored password is MIME Base64 text that is decoded before decryption. If decryption
        // fails, pass stays null, which again forces the dialog.
        String ciphertextBase64 = prop.getProperty("login.password");  //$NON-NLS-1$
        if (ciphertextBase64 != null) {
            Base64.Decoder dec = Base64.getMimeDecoder();
            try {
                pass = Crypter.decrypt(dec.decode(ciphertextBase64), getPasswordKey(home, false));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        try {
            FITstandardInterfaceSoapBindingStub stub = new FITstandardInterfaceSoapBindingStub(endpointURL, null);
            // Timeout for each SOAP call, in milliseconds.
            stub.setTimeout(25000);

            /*
             * Login-Dialog anzeigen
             */
            String session = null;
            // A silent login is tried only when all three saved values exist. If it fails, the
            // error is shown and the dialog loop below takes over.
            if (username != null && dealerID != null && pass != null) {
                try {
                    session = stub.getSessionID(username, pass, dealerID);
                } catch (Exception e) {
                    System.err.println(Messages.getString("FITClient.0")); //$NON-NLS-1$
                    JOptionPane.showMessageDialog(null, e.getMessage(), Messages.getString("FITClient.1"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$
                }
            }

            boolean savePassword = false;
                // Repeats until the service returns a non-empty session ID. Each round prefills
                // the dialog with the last values entered. If the saved login succeeded, the loop
                // never runs, savePassword stays false and the settings file is not rewritten.
                while (session == null || session.equals("")) { //$NON-NLS-1$
                    LoginDialog dialog = new LoginDialog((Frame)null);
                    dialog.setSize(450, 280);

                    dialog.getUsername().setText(username);
                    dialog.getDealerID().setText(dealerID);
                    dialog.getPassword().setText(pass);

                    dialog.setVisible(true);

                    // Dialog wurde abgebrochen ==> Abbrechen
                    if (dialog.getClickedButton() == LoginDialog.CANCELED) {
                        // Cancelling the dialog ends the JVM, so a session always exists after the
                        // loop.
                        System.exit(0);
                    } else {
                        username = dialog.getUsername().getText();
                        pass = new String(dialog.getPassword().getPassword());
                        dealerID = dialog.getDealerID().getText();
                        savePassword = dialog.getSavePassword().isSelected();
                    }
                    try {
                        session = stub.getSessionID(username, pass, dealerID);
                    } catch (Exception e) {
                        JOptionPane.showMessageDialog(null, e.getMessage(), Messages.getString("FITClient.1"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$
                    }
                }

                /*
                 * ========================
                 *  Konfigurationsdatei anlegen
                 * ========================
                 */
                if (savePassword) {
                    // mkdir creates only the last folder level. If a parent is missing, a message
                    // is shown and nothing is saved.
                    if (!home.exists() && !home.mkdir()) {
                        JOptionPane.showMessageDialog(null, MessageFormat.format(Messages.getString("FITClient.3"), home.getAbsolutePath()), Messages.getString("FITClient.4"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
                    } else {
                        // prop still holds whatever was loaded earlier, so other keys in the file
                        // survive when it is rewritten.
                        prop.setProperty("login.username", username); //$NON-NLS-1$
                        prop.setProperty("login.dealerID", dealerID); //$NON-NLS-1$

                        try {
                            // Passing true creates fitclient.key on the first save. Later
                            // start-ups then decrypt with that key instead of MASTER_KEY.
                            byte[] ciphertext = Crypter.encrypt(pass, getPasswordKey(home, true));
                            Base64.Encoder enc = Base64.getMimeEncoder();
                            prop.setProperty("login.password", enc.encodeToString(ciphertext)); //$NON-NLS-1$

                            File fitProperties = new File(home, "fitclient.xml"); //$NON-NLS-1$
                            try (FileOutputStream out = new FileOutputStream(fitProperties)) {
                                prop.storeToXML(out, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JOptionPane.showMessageDialog(null, e.getMessage(), Messages.getString("FITClient.2"), JOptionPane.ERROR_MESSAGE);                         //$NON-NLS-1$
                        }
                    }
                }

                /*
                 * ========================
                 *  CSV-Datei importieren
                 * ========================
                 */
                Car car = null;
                try {
                    // The relative path is resolved against the working directory. Any import
                    // error shows a dialog and ends the JVM before any record is written.
                    car = CSVImporter.importSingleCarFromCSV(new File("Dokument/NGWA-FIT.TXT")); //$NON-NLS-1$
                } catch (Exception e) {
                    JOptionPane.showMessageDialog(null, MessageFormat.format(Messages.getString("FITClient.5"), e.getMessage()), Messages.getString("FITClient.6"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
                    System.exit(0);
                }

                /*
                 * ========================
                 *  FIT-Record erzeugen
                 * ========================
                 */
                HeaderInfo hi = new HeaderInfo();
                // Starts at 0 and is raised before each later call. For a new car and a new
                // address, the calls carry 0 (car query), 1 (car insert), 2 (optionals), then 4
                // (address query) and 5 (address insert), because the counter is also bumped after
                // the optionals.
                hi.setSessionID(session);
                hi.setTransactionID(0L);

                NamedValue[] recordCar = null;
                NamedValue[] recordAddress = null;
                Vector<NamedValue[]> optinals = new Vector<NamedValue[]>();

                try {
                    // serialize throws FieldNotNullableException for an empty required field. The
                    // run then stops before any query or write.
                    recordCar = FitDataTypeSerializer.serialize(car);
                    if (car.getAddress() != null) {
                        recordAddress = FitDataTypeSerializer.serialize(car.getAddress());
                    }

                    // Builds one NamedValue array per optional. getOptionals is never null after
                    // the import, so the loop also works when there are none.
                    for (Optional optinal : car.getOptionals()) {
                        NamedValue[] namedValues = FitDataTypeSerializer.serialize(optinal);
                        optinals.add(namedValues);
                    }

                } catch (FieldNotNullableException e) {
                    JOptionPane.showMessageDialog(null, "Ein Feld ist leer, das in GINA nicht leer sein darf: " + e.getMessage(), "Vorgang abgebrochen", JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
                    System.exit(0);
                }

                // Auftrag ermittlen
                NamedValue[] query = new NamedValue[] {
                        new StringNamedValue("UID", car.UID) //$NON-NLS-1$
                };
                // Counts CAR records with this UID to choose between change and insert.
                long count = stub._getQueryCount("CAR", query, hi).getHiReturn(); //$NON-NLS-1$
                // For an existing car, the user decides whether to overwrite it. Choosing No skips
                // the write and goes on to the address. Optionals are sent only in the insert
                // branch.
                if (count > 0) {
                    int answer = JOptionPane.showConfirmDialog(null, Messages.getString("FITClient.7"), Messages.getString("FITClient.8"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
                    if (answer == JOptionPane.YES_OPTION) {
                        hi.setTransactionID(hi.getTransactionID() + 1);
                        try {
                            // A false result or an AxisFault shows the reason, if any, and ends
                            // the JVM.
                            boolean success = stub._setRecordCHANGE("CAR", car.UID, recordCar, hi).isHiReturn(); //$NON-NLS-1$
                            if (!success) {
                                JOptionPane.showMessageDialog(null, MessageFormat.format(Messages.getString("FITClient.9"), ""), Messages.getString("FITClient.10"), JOptionPane.ERROR_MESSAGE);                             //$NON-NLS-1$ //$NON-NLS-2$
                                System.exit(0);
                            }
                        } catch(AxisFault e) {
                            JOptionPane.showMessageDialog(null, MessageFormat.format(Messages.getString("FITClient.9"), e.getFaultReason()), Messages.getString("FITClient.10"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
                            System.exit(0);
                        }
                    }
                } else {
                    hi.setTransactionID(hi.getTransactionID() + 1);
                    // The return value is not used. Only a thrown fault stops the run here,
                    // through the outer catch blocks.
                    stub._setRecordINSERT("CAR", recordCar, hi).getHiReturn(); //$NON-NLS-1$

                    hi.setTransactionID(hi.getTransactionID() + 1);
                    NamedValue[][] namedValues = optinals.toArray(new NamedValue[0][]);
                    // All optionals are sent in one call, even when the array is empty, and a
                    // false result ends the run.
                    boolean success = stub._setOptionals("OPTIONALS", namedValues, hi).isHiReturn(); //$NON-NLS-1$
                    hi.setTransactionID(hi.getTransactionID() + 1);

                    if (!success) {
                        JOptionPane.showMessageDialog(null, Messages.getString("FITClient.15"), Messages.getString("FITClient.10"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
                        System.exit(0);
                    }
                }

                // Kunde ermittlen
                if (car.getAddress() != null) {
                    Address address = car.getAddress();
                    query = new NamedValue[] {
                            new StringNamedValue("UID", address.UID) //$NON-NLS-1$
                    };

                    hi.setTransactionID(hi.getTransactionID() + 1);
                    // Same count-then-change-or-insert pattern as for the car, keyed by the
                    // address UID.
                    count = stub._getQueryCount("ADDRESS", query, hi).getHiReturn(); //$NON-NLS-1$
                    if (count > 0) {
                        int answer = JOptionPane.showConfirmDialog(null, Messages.getString("FITClient.12"), Messages.getString("FITClient.8"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
                        if (answer == JOptionPane.YES_OPTION) {
                            hi.setTransactionID(hi.getTransactionID() + 1);
                            try {
                                boolean success = stub._setRecordCHANGE("ADDRESS", address.UID, recordAddress, hi).isHiReturn(); //$NON-NLS-1$
                                if (!success) {
                                    JOptionPane.showMessageDialog(null, MessageFormat.format(Messages.getString("FITClient.9"), ""), Messages.getString("FITClient.10"), JOptionPane.ERROR_MESSAGE);                                 //$NON-NLS-1$ //$NON-NLS-2$
                                    System.exit(0);
                                }
                            } catch(AxisFault e) {
                                JOptionPane.showMessageDialog(null, MessageFormat.format(Messages.getString("FITClient.9"), e.getFaultReason()), Messages.getString("FITClient.10"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
                                System.exit(0);
                            }
                        }
                    } else {
                        hi.setTransactionID(hi.getTransactionID() + 1);
                        stub._setRecordINSERT("ADDRESS", recordAddress, hi).getHiReturn(); //$NON-NLS-1$
                    }
                }

                // Shown after every path that did not exit, including when the user declined both
                // overwrites.
                JOptionPane.showMessageDialog(null, Messages.getString("FITClient.13"), Messages.getString("FITClient.14"), JOptionPane.INFORMATION_MESSAGE);  //$NON-NLS-1$ //$NON-NLS-2$
        } catch (AxisFault e) {
            /*
             * ======================
             *  Pppps... error
             * ======================
             */
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.getMessage(), Messages.getString("FITClient.16"), JOptionPane.ERROR_MESSAGE);  //$NON-NLS-1$
        } catch (RemoteException e) {
            /*
             * ======================
             *  Pppps... error
             * ======================
             */
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.getMessage(), Messages.getString("FITClient.16"), JOptionPane.ERROR_MESSAGE);  //$NON-NLS-1$
        }
    }

    /**
     * Schlüssel für das gespeicherte Passwort: zufällig je Benutzer, in fitclient.key, die nur er lesen darf.
     * Ohne diese Datei gilt MASTER_KEY, mit dem früher gespeicherte Passwörter verschlüsselt sind.
     */
    private static char[] getPasswordKey(File home, boolean create) throws IOException {
        File keyFile = new File(home, "fitclient.key"); //$NON-NLS-1$
        if (!keyFile.exists()) {
            if (!create)
                return MASTER_KEY;
            byte[] key = new byte[32];
            new SecureRandom().nextBytes(key);
            keyFile.createNewFile();
            // Read access is removed for everyone first and then granted to the owner only.
            // Reversing these two calls would leave the file unreadable to all. The key is written
            // only after the permissions are set.
            keyFile.setReadable(false, false);
            keyFile.setReadable(true, true);
            Files.write(keyFile.toPath(), Base64.getEncoder().encode(key));
        }
        return new String(Files.readAllBytes(keyFile.toPath()), "US-ASCII").toCharArray(); //$NON-NLS-1$
    }

    /**
     * Without arguments the program exits at once. Without --singleimport nothing is imported.
     */
    public static void main(String[] args) {
        if (args.length == 0)
            System.exit(0);

        Properties prop = new Properties();
        // Options are read case-insensitively until the first argument that does not start with
        // "-". So with "--test x --singleimport" only --test counts. Unknown options are ignored.
        for(int com = 0; com < args.length && args[com].startsWith("-"); com++) { //$NON-NLS-1$
            args[com] = args[com].toLowerCase();
            if(args[com].equals("--help") || args[com].equals("-h")) { //$NON-NLS-1$ //$NON-NLS-2$
                showUseage();
            } else if(args[com].equals("--singleimport")) { //$NON-NLS-1$
                prop.put("singleimport", "true"); //$NON-NLS-1$ //$NON-NLS-2$
            } else if(args[com].equals("--test")) { //$NON-NLS-1$
                prop.put("test", "true"); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        
        String endpoint = GINA_LIVEENDPOINT;
        if (Boolean.parseBoolean(prop.getProperty("test"))) { //$NON-NLS-1$
            endpoint = GINA_TESTENDPOINT;
        }
        // A -Dfit.endpoint value replaces both the live and the test address.
        endpoint = System.getProperty("fit.endpoint", endpoint); //$NON-NLS-1$

        if (Boolean.parseBoolean(prop.getProperty("singleimport"))) { //$NON-NLS-1$
            new FITClient(endpoint, Boolean.parseBoolean(prop.getProperty("test"))); //$NON-NLS-1$
        }
    }

    /**
     * Disables the SSL certificate checking for URL calls. <br>
     * This method should ONLY be used for debugging purposes. <br>
     * Deaktiviert das prüfen der SSL Zertifikate.<br>
     * Diese Methode sollte NUR zu Debugging verwendet werden.
     */
    public static void disableCertificateValidation() {
        // Create a trust manager that does not validate certificate chains
        final TrustManager[] trustAllCerts = new TrustManager[] {new X509TrustManager() {
            public X509Certificate[] getAcceptedIssuers() {
                return null;
            }

            public void checkClientTrusted(X509Certificate[] certs, String authType) {
            }

            public void checkServerTrusted(X509Certificate[] certs, String authType) {
            }
        }};

        // Install the all-trusting trust manager
        try {
            SSLContext sc = SSLContext.getInstance("SSL"); //$NON-NLS-1$
            sc.init(null, trustAllCerts, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            return;
        }

        // Create all-trusting host name verifier
        HostnameVerifier hv = new HostnameVerifier() {
            public boolean verify(String urlHostName, SSLSession session) {
                return true;
            }
        };
        HttpsURLConnection.setDefaultHostnameVerifier(hv);
    }
    
    /**
     * Prints usage and ends the JVM, so options after --help are never processed.
     */
    public static void showUseage() {
        System.out.println("useage: java [java-opts] -jar FITClient.jar [--singleimport] [--test]\n\n" + //$NON-NLS-1$
                "  --singleimport\n" + //$NON-NLS-1$
                "      Import eines einzelnen Datensatzes\n\n" + //$NON-NLS-1$
                "  --test\n" + //$NON-NLS-1$
                "      Testmodus. Also verwendung der Adresse f\u00fcr den Testserver von GINA\n\n"); //$NON-NLS-1$
        System.exit(0);
    }
}
