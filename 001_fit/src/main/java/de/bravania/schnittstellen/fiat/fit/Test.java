/*
 * Trial run of the SOAP client from the command line: main logs in for a session, reads one car
 * from a fixed text file, and serializes the car, its address and each of its optionals. It then
 * sends the optional records with the session in the header. Errors in login, import or
 * serialization are shown in dialogs, and the last two also end the program.
 */
package de.bravania.schnittstellen.fiat.fit;

import de.bravania.schnittstellen.fiat.fit.soap.FITstandardInterfaceSoapBindingStub;
import de.bravania.schnittstellen.fiat.fit.soap.HeaderInfo;
import de.bravania.schnittstellen.fiat.fit.soap.NamedValue;
import de.bravania.schnittstellen.fiat.fit.soap.StringNamedValue;
import de.bravania.schnittstellen.fiat.fit.types.Car;
import de.bravania.schnittstellen.fiat.fit.types.Optional;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.apache.axis.AxisFault;

public class Test {

    public static void main(String[] args) throws Exception {
        sendOptionals();
    }
    
    /**
     * Imports the same file and sets Version to an empty string when the import left it null. It
     * then serializes only to see whether FieldNotNullableException is thrown, without sending
     * anything.
     */
    public static void test() throws SecurityException, IOException, NoSuchFieldException, FieldNotNullableException {
        File csvFile = new File("Dokument/NGWA-FIT.TXT");
        Car car = CSVImporter.importSingleCarFromCSV(csvFile);
        
        if (car.Version==null) car.Version="";
        
        FitDataTypeSerializer.serialize(car);
        System.out.println(car.toString());
    }

    public static void sendOptionals() {
		URL endpointURL = null;
		try {
			// The endpoint can be overridden with the system property fit.endpoint. A malformed
			// value stops the method with IllegalArgumentException.
			endpointURL = new URL(System.getProperty("fit.endpoint", "https://secure.test.webgina.de/soap/services/FITService"));
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException(e);
		}

        
        
		String username = "YOUR_USERNAME";
		String dealerID ="YOUR_DEALER_ID";
		String pass = "YOUR_PASSWORD";

		try {
			FITstandardInterfaceSoapBindingStub stub = new FITstandardInterfaceSoapBindingStub(
					endpointURL, null);
			// 25 seconds timeout
			stub.setTimeout(25 * 1000);
			// werden Benutzername, Passwort und Partnernummer richtig
			// uebergeben?
			String session = null;
			// If any of the three credentials is missing, no session is requested and the header
			// carries a null session ID.
			if (username != null && dealerID != null && pass != null) {
				// Session ID holen
				try {
					session = stub.getSessionID(username, pass, dealerID);
				} catch (Exception e) {
					System.err
							.println(Messages.getString("FITClient.0")); //$NON-NLS-1$
					JOptionPane
							.showMessageDialog(
									null,
									e.getMessage(),
									Messages.getString("FITClient.1"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$
					// A failed login shows the message and returns before anything is imported.
					return;
				}

			}

			Car car = null;
			// Fahrzeugdaten laden:
			try {
				car = CSVImporter.importSingleCarFromCSV(new File("Dokument/NGWA-FIT.TXT"));
			} catch (Exception e) {
				JOptionPane
						.showMessageDialog(
								null,
								MessageFormat.format(
										Messages.getString("FITClient.5"), e.getMessage()), Messages.getString("FITClient.6"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$
				// An import failure ends the whole JVM here, so nothing below runs with a null
				// car.
				System.exit(0);
			}

			HeaderInfo hi = new HeaderInfo();
			hi.setSessionID(session);
			hi.setTransactionID(0);

			NamedValue[] recordCar = null;
			NamedValue[] recordAddress = null;
			Vector<NamedValue[]> optinals = new Vector<NamedValue[]>();

			// A non-nullable field left empty in the car, its address or any optional stops the
			// program before anything is sent.
			try {
                recordCar = FitDataTypeSerializer.serialize(car);
                
                if (car.getAddress() != null) {
                    recordAddress = FitDataTypeSerializer.serialize(car.getAddress());
                }
                for (Optional optinal : car.getOptionals()) {
                    NamedValue[] namedValues = FitDataTypeSerializer.serialize(optinal);
                    optinals.add(namedValues);
                }
			} catch (FieldNotNullableException e) {
				JOptionPane
						.showMessageDialog(
								null,
								"Ein Feld ist leer, das in GINA nicht leer sein darf: "
										+ e.getMessage(), "Vorgang abgebrochen",
								JOptionPane.ERROR_MESSAGE);
				System.exit(0);
			}

			NamedValue[] query = {new StringNamedValue("UID",car.UID)};
			
			// Each optional becomes one row of the two-dimensional array, in the order
			// getOptionals returned them, and these rows go to the service under the name
			// OPTIONALS.
			NamedValue[][] namedValues = optinals.toArray(new NamedValue[0][]);
			boolean success = stub._setOptionals("OPTIONALS",namedValues,hi).isHiReturn();

			System.out.println(success);
		} catch (AxisFault e) {
			e.printStackTrace();
			JOptionPane
					.showMessageDialog(
							null,
							e.getMessage(),
							Messages.getString("FITClient.16"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$
		} catch (RemoteException e) {
			e.printStackTrace();
			JOptionPane
					.showMessageDialog(
							null,
							e.getMessage(),
							Messages.getString("FITClient.16"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$
		}

	}
}
