package de.bravania.schnittstellen.fiat.fit.gina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.bravania.schnittstellen.fiat.fit.soap.FITstandardPortType;
import de.bravania.schnittstellen.fiat.fit.soap.GinaFITServiceProxyLocator;
import de.bravania.schnittstellen.fiat.fit.soap.HeaderInfo;
import de.bravania.schnittstellen.fiat.fit.soap.NamedValue;
import de.bravania.schnittstellen.fiat.fit.soap.StringNamedValue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Test.main und der Locator gegen den Stand-in, mit dem Platzhalter-Login aus Test; das Arbeitsverzeichnis
 * hält Dokument/NGWA-FIT.TXT.
 */
public class SOAPClientTest {

    private static String endpoint;

    @BeforeClass
    public static void startGina() throws Exception {
        endpoint = GinaFITServer.start(0, "YOUR_USERNAME", "YOUR_PASSWORD", "YOUR_DEALER_ID");
    }

    @Test(timeout = 60000)
    public void testMainSendetDieSonderausstattungMitDemPlatzhalterLogin() throws Exception {
        String printed = testMain();

        assertTrue(printed, printed.trim().endsWith("true"));
        FITstandardPortType gina = new GinaFITServiceProxyLocator().getFITstandardInterface(new URL(endpoint));
        HeaderInfo hi = new HeaderInfo();
        hi.setSessionID(gina.getSessionID("YOUR_USERNAME", "YOUR_PASSWORD", "YOUR_DEALER_ID"));
        assertEquals(2, gina._getQueryCount("OPTIONALS", new NamedValue[] { new StringNamedValue("FUID", "FZ-4711") }, hi).getHiReturn());

        // ohne Sonderausstattung geht keine leere Zeile an GINA
        File file = new File("Dokument/NGWA-FIT.TXT");
        byte[] sample = Files.readAllBytes(file.toPath());
        try {
            Charset iso = Charset.forName("ISO-8859-1");
            Files.write(file.toPath(), Files.readAllLines(file.toPath(), iso).subList(0, 1), iso);
            printed = testMain();
        } finally {
            Files.write(file.toPath(), sample);
        }

        assertTrue(printed, printed.trim().endsWith("true"));
        assertEquals(2, gina._getQueryCount("OPTIONALS", new NamedValue[0], hi).getHiReturn());
    }

    private static String testMain() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setProperty("fit.endpoint", endpoint);
        System.setOut(new PrintStream(printed, true));
        try {
            de.bravania.schnittstellen.fiat.fit.Test.main(new String[0]);
        } finally {
            System.setOut(out);
            System.clearProperty("fit.endpoint");
        }
        return printed.toString();
    }

    @Test
    public void locatorLiefertPortsFuerSeineEigeneAdresse() throws Exception {
        GinaFITServiceProxyLocator locator = new GinaFITServiceProxyLocator();
        locator.setFITstandardInterfaceEndpointAddress(endpoint);

        FITstandardPortType port = (FITstandardPortType) locator.getPort(FITstandardPortType.class);
        HeaderInfo hi = new HeaderInfo();
        hi.setSessionID(locator.getFITstandardInterface().getSessionID("YOUR_USERNAME", "YOUR_PASSWORD", "YOUR_DEALER_ID"));
        assertEquals(0, port._getQueryCount("CAR", new NamedValue[0], hi).getHiReturn());
    }
}
