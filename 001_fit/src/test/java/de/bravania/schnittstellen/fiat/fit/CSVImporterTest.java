/*
 * Checks two steps: reading the sample export into a Car, and serializing that Car to named SOAP
 * values. Each test starts from the sample file, or from its lines copied into a temporary
 * ISO-8859-1 file. It then calls CSVImporter.importSingleCarFromCSV and either checks Car fields
 * directly or looks serialized values up by name.
 */
package de.bravania.schnittstellen.fiat.fit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import de.bravania.schnittstellen.fiat.fit.soap.BooleanNamedValue;
import de.bravania.schnittstellen.fiat.fit.soap.DateNamedValue;
import de.bravania.schnittstellen.fiat.fit.soap.FloatNamedValue;
import de.bravania.schnittstellen.fiat.fit.soap.LongNamedValue;
import de.bravania.schnittstellen.fiat.fit.soap.NamedValue;
import de.bravania.schnittstellen.fiat.fit.soap.StringNamedValue;
import de.bravania.schnittstellen.fiat.fit.types.Car;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * Import der DMS-Exportdatei und Umwandlung in FIT-Datensätze; läuft mit dem deutschen Gebietsschema der Anwender.
 */
public class CSVImporterTest {

    /**
     * The path is relative and resolves against the working directory, which must be the module
     * folder.
     */
    private static final File SAMPLE = new File("src/test/resources/Dokument/NGWA-FIT.TXT");

    @Test
    public void importiertFahrzeugKundeUndSonderausstattung() throws Exception {
        Car car = CSVImporter.importSingleCarFromCSV(SAMPLE);

        assertEquals("FZ-4711", car.UID);
        assertEquals("Bossa Nova Wei\u00df", car.ColorName);
        // Expected typed values: Long for counts, Float for prices and consumption, Boolean for
        // flags, and Date objects built by the date helper below.
        assertEquals(Long.valueOf(1368), car.Capacity);
        assertEquals(Float.valueOf(12345.5f), car.VehiclePrice);
        assertEquals(Float.valueOf(6.9f), car.ConsumptionUrban);
        assertEquals(Boolean.FALSE, car.Accident);
        assertEquals(date("10.12.2029"), car.NextLegalVehicleCheck);
        assertEquals(date("10.12.2028"), car.GuaranteeEndDate);
        assertNull(car.LicenseNumber);
        assertEquals("M\u00fcller", car.getAddress().Name1);
        assertEquals(date("01.02.1970"), car.getAddress().Birthday);
        assertEquals(2, car.getOptionals().length);
        assertEquals(Float.valueOf(1250f), car.getOptionals()[0].OptPrice);
        assertNull(car.getOptionals()[1].OptCode);
    }

    @Test
    public void zweitesFahrzeugBeendetDenImport() throws Exception {
        List<String> lines = Files.readAllLines(SAMPLE.toPath(), Charset.forName("ISO-8859-1"));
        File file = write(lines.get(0), lines.get(2), lines.get(0).replace("FZ-4711", "FZ-0815"), lines.get(1), lines.get(3));

        Car car = CSVImporter.importSingleCarFromCSV(file);

        assertEquals("FZ-4711", car.UID);
        assertNull(car.getAddress());
        assertEquals(1, car.getOptionals().length);
    }

    @Test(expected = RuntimeException.class)
    public void zeileMitFalscherFeldanzahlWirdAbgewiesen() throws Exception {
        CSVImporter.importSingleCarFromCSV(write("F;FZ-4711;4711;"));
    }

    @Test
    public void serialisiertJedenFeldtypUndLaesstLeereOptionaleFelderWeg() throws Exception {
        Car car = CSVImporter.importSingleCarFromCSV(SAMPLE);
        // The single quotes here are expected to come out of serialize as double quotes.
        car.Version = "Punto 'Dynamic'";

        List<NamedValue> values = Arrays.asList(FitDataTypeSerializer.serialize(car));

        assertEquals("Punto \"Dynamic\"", ((StringNamedValue) find(values, "Version")).getValue());
        assertEquals(1368L, ((LongNamedValue) find(values, "Capacity")).getValue());
        assertEquals(12345.5f, ((FloatNamedValue) find(values, "VehiclePrice")).getValue(), 0f);
        assertFalse(((BooleanNamedValue) find(values, "Accident")).getValue());
        assertEquals(date("10.12.2029"), ((DateNamedValue) find(values, "NextLegalVehicleCheck")).getValue());
        // find gives null when no value has this name, so the null field must be left out rather
        // than sent empty.
        assertNull(find(values, "LicenseNumber"));
    }

    @Test
    public void leeresPflichtfeldWirdAbgewiesen() throws Exception {
        Car car = CSVImporter.importSingleCarFromCSV(SAMPLE);
        car.VehiclePrice = null;
        try {
            FitDataTypeSerializer.serialize(car);
            // fail() throws an AssertionError, which the catch below does not take, so a normal
            // return from serialize fails the test.
            fail();
        } catch (FieldNotNullableException e) {
            assertEquals("Das Feld VehiclePrice darf nicht null sein", e.getMessage());
        }
    }

    /**
     * Linear scan that returns the first value with that name, or null when none matches.
     */
    private static NamedValue find(List<NamedValue> values, String name) {
        for (NamedValue value : values) {
            if (value.getName().equals(name)) {
                return value;
            }
        }
        return null;
    }

    /**
     * Uses the default locale and time zone, so the result is midnight of that day; the importer's
     * dates must match this for assertEquals to pass.
     */
    private static Date date(String text) throws Exception {
        return new SimpleDateFormat("dd.MM.yyyy").parse(text);
    }

    /**
     * Each line is written followed by the platform line separator, and the file is deleted when
     * the JVM exits.
     */
    private static File write(String... lines) throws IOException {
        File file = File.createTempFile("NGWA-FIT", ".TXT");
        file.deleteOnExit();
        Files.write(file.toPath(), Arrays.asList(lines), Charset.forName("ISO-8859-1"));
        return file;
    }
}
