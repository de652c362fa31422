/*
 * Reads a semicolon-separated file in ISO-8859-1 and builds one Car with its Address and Optional
 * records. The first character of each line is a record code that picks the matching column-name
 * array. tryParseFromCSV splits the rest of the line and requires exactly one value per column. It
 * writes each value into the public field of the same name, after converting it with getValue.
 * getValue picks a per-class, per-field CSVColumnImporter from the static importerMap, which the
 * static initializer fills, and otherwise uses DefaultCSVColumnImporter.
 */
package de.bravania.schnittstellen.fiat.fit;

import de.bravania.schnittstellen.fiat.fit.types.Address;
import de.bravania.schnittstellen.fiat.fit.types.Car;
import de.bravania.schnittstellen.fiat.fit.types.FitDataType;
import de.bravania.schnittstellen.fiat.fit.types.Optional;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JOptionPane;

public class CSVImporter {

    /**
     * Column order of a 'Z' record. Value i of the split line goes into the public Optional field
     * named at index i, so each line must carry exactly these 7 values in this order.
     */
    public static final String[] OptionalCSVFields = {"UID", "FUID", "OptDescription", "OptPrice", "OptCode", "OptTypeKey", "OptType" };

    /**
     * Column order of the 'F' record. Every name must be a public field of Car, or tryParseFromCSV
     * fails with NoSuchFieldException.
     */
    public static final String[] CarCSVFields = {"UID", "InternalID", "RegistrationCertificateNumber", "Manufacturer",
            "Version", "Brand", "BrandKey", "Sincom", "ModelYear", "KBANr2", "KBANr3", "VIN", "MotorNumber",
            "VehicleTypeKey", "VehicleType", "VehicleSalesTypeKey", "VehicleSalesType", "VehicleStateKey",
            "VehicleState", "BodyTypeKey", "BodyType", "NumberOfDoors", "Steering", "KW", "Capacity",
            "FuelTypeKey", "FuelType", "ColorCode", "ColorName", "InterieurCode", "InterieurName",
            "LicenseNumber", "RegistrationDate", "NextLegalVehicleCheck", "NextLegalExhaustQualityCheck",
            "VK", "TK", "KH", "DATCode", "DATReference", "EuroTextCode", "NumberOfPreOwners", "VehicleHolder",
            "VehicleOwner", "ActualKilometers", "DeregistrationDate", "Accident", "GuaranteeType",
            "GuaranteeNumber", "GuaranteeRemainingKM", "GuaranteeEndDate", "RegistrationDealer",
            "ExhaustStandard", "ConsumptionUrban", "ConsumptionInterUrban", "ConsumptionMix", "CO2",
            "MaximumWeight", "MaximumPayLoad", "VehiclePrice", "ELinkDiscount", "UsedVehiclePrice" };

    /**
     * Column order of the 'K' record, mapped onto public Address fields the same way.
     */
    public static final String[] AddressCSVFields = {"UID", "AddressNumber", "AddressTypeKey", "AddressType",
            "SalutationKey", "Salutation", "SexKey", "Sex", "TitleKey", "Title", "NamePrefix", "Name1",
            "Name2", "NameSuffix", "FirstName", "ContactPerson", "BoxNumber", "BoxZipCode", "Street",
            "ZipCode", "City", "Country", "PhoneNumber1", "PhoneNumber2", "FaxNumber", "MobileNumber",
            "Email", "HomePage", "Birthday", "BirthPlace", "FamilyStatusKey", "FamilyStatus", "BirthName",
            "IdentificationTypeKey", "IdentificationType", "IdentificationNumber", "IdentificationDate",
            "IdentificationAuthority", "IdentificationCountry", "NationalityKey", "Nationality", "BankCodeNumber",
            "BankName", "BankZipCode", "BankCity", "BankAccountNumber", "TaxFreeFlag", "TaxId", "Comment1",
            "Comment2", "LegalFormKey", "LegalForm", "DATReference" };

    /**
     * Custom converters, keyed by target class and then by Java field name. A class or field
     * without an entry falls back to DefaultCSVColumnImporter in getValue.
     */
    private static HashMap<Class<?>, HashMap<String, CSVColumnImporter>> importerMap = new HashMap<Class<?>, HashMap<String, CSVColumnImporter>>();

    static {
        // Only Car gets a map, so every Address and Optional column uses the default converter.
        HashMap<String, CSVColumnImporter> carMap = new HashMap<String, CSVColumnImporter>();
        importerMap.put(Car.class, carMap);

        // Parses dates in the fixed pattern dd.MM.yyyy instead of the default-locale date format.
        // An empty cell gives null. An unparsable cell prints the stack trace and also gives null,
        // so the field stays empty and the import goes on.
        CSVColumnImporter dateChecker = new CSVColumnImporter() {
            public Object getValue(Field field, Class<?> classFile, String value) {
                if(value.equals(""))
                    return null;

                // A new formatter is created on each call, so no SimpleDateFormat instance is
                // shared between calls.
                SimpleDateFormat f = new SimpleDateFormat("dd.MM.yyyy");
                try {
                    return f.parse(value);
                } catch (ParseException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        };

        // The key must equal the Java field name, because getValue looks it up with
        // field.getName(). Other Car date fields, such as RegistrationDate, still go through the
        // default converter.
        carMap.put("NextLegalVehicleCheck", dateChecker);
    }

    /**
     * Reads the file line by line and returns the first vehicle record with its address and all
     * optionals. Throws IOException if a 'K' line comes before any 'F' line or if the file has no
     * 'F' line at all. NoSuchFieldException propagates from tryParseFromCSV.
     */
    public static Car importSingleCarFromCSV(File csvFile) throws IOException, SecurityException, NoSuchFieldException {
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(csvFile), Charset.forName("ISO8859-1")));
        Car car = null;
        Vector<Optional> optionals = new Vector<Optional>();
        String csvLine = null;
        zeilenweise: while ((csvLine = in.readLine()) != null) {

            // A trailing separator is dropped so the later split does not produce an extra empty
            // value. For example, "Z;a;b;c;d;e;f;g;" yields exactly the 7 optional columns.
            if (csvLine.endsWith(";"))
                csvLine = csvLine.substring(0, csvLine.length() - 1);

            // Skips blank lines and also protects substring(2) below. A line "Z;" has already been
            // cut to "Z" above and is skipped here.
            if (csvLine.length() < 2)
                continue zeilenweise;

            // Character 0 is the record code. Character 1 is taken to be the separator and is
            // dropped without being checked.
            char code = csvLine.charAt(0);
            csvLine = csvLine.substring(2);

            switch (code) {
            case 'F':
                // Only the first vehicle record is kept. Leaving the switch here reaches the
                // labelled break after it.
                if (car != null)
                    break;

                car = (Car) tryParseFromCSV(Car.class, CarCSVFields, csvLine);
                continue zeilenweise;

            case 'K':
                // The address is attached to the car, so the vehicle record has to be read first.
                if (car == null)
                    throw new IOException("Der Kundendatensatz steht vor dem Fahrzeugdatensatz"); //$NON-NLS-1$
                Address address = (Address) tryParseFromCSV(Address.class, AddressCSVFields, csvLine);
                // If several 'K' lines follow, each one replaces the address set before it.
                car.setAddress(address);
                continue zeilenweise;

            case 'Z':
                // Optionals may appear before or after the vehicle record. They are gathered here
                // and attached only after the whole file is read.
                Optional opt = (Optional) tryParseFromCSV(Optional.class, OptionalCSVFields, csvLine);
                optionals.add(opt);
                continue zeilenweise;

            default:
                // An unknown record code shows an error dialog and ends the JVM.
                JOptionPane.showMessageDialog(null, Messages.getString("CSVImporter.0"), Messages.getString("CSVImporter.1"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
                System.exit(0);
                continue zeilenweise;
            }
            // a second vehicle record ends the import
            break zeilenweise;
        }
        in.close();

        if (car == null)
            throw new IOException("Die Datei enth\u00e4lt keinen Fahrzeugdatensatz"); //$NON-NLS-1$
        // When there are no 'Z' lines, the car gets an empty array rather than null, so callers
        // can iterate over it directly.
        car.setOptionals(optionals.toArray(new Optional[0]));

        return car;
    }

    /**
     * Chooses the converter for one cell. For example, Car's NextLegalVehicleCheck column goes to
     * the dd.MM.yyyy parser, while any Address column has no class map and uses the default.
     */
    private static Object getValue(Field field, Class<?> classFile, String value) {
        CSVColumnImporter importer = new DefaultCSVColumnImporter();
        HashMap<String, CSVColumnImporter> classImportmap = importerMap.get(classFile);

        if (classImportmap != null) {
            String fieldName = field.getName();
            if (classImportmap.containsKey(fieldName))
                importer = classImportmap.get(field.getName());
        }

        return importer.getValue(field, classFile, value);
    }

    /**
     * Creates an instance of classType through its no-argument constructor and fills one field per
     * column. A column-count mismatch prints the line and throws RuntimeException with both
     * counts. If instantiation fails, the error is printed and null is returned.
     */
    private static Object tryParseFromCSV(Class<? extends FitDataType> classType, String[] columns, String csvLine) throws SecurityException, NoSuchFieldException {
        FitDataType instance = null;
        try {
            instance = classType.newInstance();
            // The limit -1 keeps trailing empty strings. "a;;" splits into three values; without
            // the limit it would give just ["a"] and fail the count check.
            String[] values = csvLine.split(";", -1); //$NON-NLS-1$

            if (values.length != columns.length) {
                System.out.println(csvLine);
                throw new RuntimeException(
                        "Ungleiche Anzahl Felder in der CSV-Zeile (" + values.length + ") zu dem angegebenen Datensatztyp " + classType + "(" + columns.length + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
            }

            for (int i = 0; i < values.length; i++) {
                String valueStr = values[i];
                String fieldName = columns[i];

                // getField finds public fields only, including inherited ones. A column name
                // without a matching field throws NoSuchFieldException to the caller.
                Field field = classType.getField(fieldName);
                Object value = getValue(field, classType, valueStr);

                try {
                    // Storing null in a primitive field, or a raw String that the converter passed
                    // through in a field of another type, throws IllegalArgumentException. That
                    // error is only printed, so the field keeps its initial value.
                    field.set(instance, value);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

        } catch (InstantiationException e1) {
            e1.printStackTrace();
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        }

        return instance;
    }
}
