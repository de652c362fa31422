package de.bravania.schnittstellen.fiat.fit.gina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import de.bravania.schnittstellen.fiat.fit.Crypter;
import de.bravania.schnittstellen.fiat.fit.FITClient;
import de.bravania.schnittstellen.fiat.fit.Messages;
import de.bravania.schnittstellen.fiat.fit.gui.LoginDialog;
import de.bravania.schnittstellen.fiat.fit.soap.FITstandardInterfaceSoapBindingStub;
import de.bravania.schnittstellen.fiat.fit.soap.FloatNamedValue;
import de.bravania.schnittstellen.fiat.fit.soap.HeaderInfo;
import de.bravania.schnittstellen.fiat.fit.soap.NamedValue;
import de.bravania.schnittstellen.fiat.fit.soap.StringNamedValue;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/**
 * Der FIT-Einzelimport gegen den Stand-in, wie ihn ein Benutzer bedient: das Arbeitsverzeichnis hält
 * Dokument/NGWA-FIT.TXT, HOME ist ein leerer Ordner (beides aus der Surefire-Konfiguration).
 */
public class FITClientSingleImportTest {

    private final List<String> messages = new ArrayList<String>();
    private int loginDialogs;

    @Test(timeout = 120000)
    public void importiertFahrzeugKundeUndSonderausstattungUndAendertBeimZweitenLauf() throws Exception {
        String endpoint = GinaFITServer.start(0, "haendler", "geheim", "12345");
        File settings = new File(System.getenv("HOME"), ".bravania/fitclient.xml");
        settings.delete();
        settings.getParentFile().getParentFile().mkdirs();
        startUser();

        new FITClient(endpoint, true);

        // der erste Login mit falschem Passwort wird abgelehnt, der Dialog kommt wieder
        assertEquals(2, loginDialogs);
        assertEquals(Arrays.asList("Anmeldung abgelehnt: Benutzername, Passwort oder Partnernummer falsch",
                Messages.getString("FITClient.13")), messages);
        FITstandardInterfaceSoapBindingStub gina = new FITstandardInterfaceSoapBindingStub(new URL(endpoint), null);
        HeaderInfo hi = new HeaderInfo();
        hi.setSessionID(gina.getSessionID("haendler", "geheim", "12345"));
        assertEquals(1, gina._getQueryCount("CAR", values("FZ-4711", 12345.5f), hi).getHiReturn());
        assertEquals(1, gina._getQueryCount("ADDRESS", new NamedValue[] { new StringNamedValue("UID", "KD-1001"),
                new StringNamedValue("Name1", "M\u00fcller") }, hi).getHiReturn());
        assertEquals(2, gina._getQueryCount("OPTIONALS", new NamedValue[] { new StringNamedValue("FUID", "FZ-4711") }, hi).getHiReturn());

        Properties saved = new Properties();
        saved.loadFromXML(new FileInputStream(settings));
        assertEquals("haendler", saved.getProperty("login.username"));
        assertEquals("12345", saved.getProperty("login.dealerID"));
        assertFalse(saved.getProperty("login.password").contains("geheim"));
        try {
            // der Schlüssel steht nicht im Code
            assertFalse("geheim".equals(Crypter.decrypt(Base64.getMimeDecoder().decode(saved.getProperty("login.password")),
                    "MASTER_KEY".toCharArray())));
        } catch (GeneralSecurityException e) {
            // erwartet
        }

        // zweiter Lauf: gespeicherter Login, Fahrzeug und Kunde vorhanden, beide werden überschrieben
        gina._setRecordCHANGE("CAR", "FZ-4711", values("FZ-4711", 1f), hi);
        messages.clear();
        loginDialogs = 0;

        new FITClient(endpoint, true);

        assertEquals(0, loginDialogs);
        assertEquals(Arrays.asList(Messages.getString("FITClient.7"), Messages.getString("FITClient.12"),
                Messages.getString("FITClient.13")), messages);
        assertEquals(1, gina._getQueryCount("CAR", values("FZ-4711", 12345.5f), hi).getHiReturn());
        assertEquals(2, gina._getQueryCount("OPTIONALS", new NamedValue[] { new StringNamedValue("FUID", "FZ-4711") }, hi).getHiReturn());

        // dritter Lauf: neues Fahrzeug ohne Kunde und Sonderausstattung, GINA bekommt keine leere Zeile
        File file = new File("Dokument/NGWA-FIT.TXT");
        byte[] sample = Files.readAllBytes(file.toPath());
        messages.clear();
        try {
            Charset iso = Charset.forName("ISO-8859-1");
            Files.write(file.toPath(), Arrays.asList(Files.readAllLines(file.toPath(), iso).get(0).replace("FZ-4711", "FZ-0815")), iso);
            new FITClient(endpoint, true);
        } finally {
            Files.write(file.toPath(), sample);
        }

        assertEquals(Arrays.asList(Messages.getString("FITClient.13")), messages);
        assertEquals(1, gina._getQueryCount("CAR", values("FZ-0815", 12345.5f), hi).getHiReturn());
        assertEquals(2, gina._getQueryCount("OPTIONALS", new NamedValue[0], hi).getHiReturn());
    }

    private static NamedValue[] values(String uid, float price) {
        return new NamedValue[] { new StringNamedValue("UID", uid), new FloatNamedValue("VehiclePrice", price) };
    }

    /** Ein Thread, der die Dialoge bedient: Login eintippen (zuerst mit falschem Passwort), Fragen mit Ja und Meldungen mit OK beantworten. */
    private void startUser() {
        Thread user = new Thread() {
            @Override
            public void run() {
                try {
                    while (true) {
                        Thread.sleep(200);
                        SwingUtilities.invokeAndWait(new Runnable() {
                            public void run() {
                                for (Window window : Window.getWindows()) {
                                    if (window.isShowing() && window instanceof LoginDialog) {
                                        login((LoginDialog) window);
                                    } else if (window.isShowing() && window instanceof JDialog) {
                                        answer((JOptionPane) ((JDialog) window).getContentPane().getComponent(0));
                                    }
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        user.setDaemon(true);
        user.start();
    }

    private void login(LoginDialog dialog) {
        loginDialogs++;
        type(dialog.getUsername(), "haendler");
        type(dialog.getDealerID(), "12345");
        // ein Zeichen im letzten Feld gibt OK frei
        type(dialog.getPassword(), loginDialogs == 1 ? "x" : "geheim");
        dialog.getSavePassword().setSelected(true);
        // Enter im Passwortfeld, nach den getippten Zeichen
        final JPasswordField password = dialog.getPassword();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                password.postActionEvent();
            }
        });
    }

    private void answer(JOptionPane pane) {
        messages.add(String.valueOf(pane.getMessage()));
        pane.setValue(pane.getOptionType() == JOptionPane.YES_NO_OPTION ? JOptionPane.YES_OPTION : JOptionPane.OK_OPTION);
    }

    private static void type(JTextComponent field, String text) {
        field.setText("");
        for (char c : text.toCharArray()) {
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c));
        }
    }
}
