/*
 * Converts a cell according to the field's declared type. String and the wrapper types Integer,
 * Double, Long, Float, Date and Boolean are handled, and an empty cell always becomes null.
 * Numbers and dates use the JVM's default locale. A parse failure yields null, and a field of any
 * other type receives the raw string.
 */
package de.bravania.schnittstellen.fiat.fit;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Date;

/**
 * Implementierung eines {@link CSVColumnImporter}, der den geparten Wert gemäß
 * des Feldtyps umwandelt.
 */
class DefaultCSVColumnImporter implements CSVColumnImporter {

    public Object getValue(Field field, Class<?> classFile, String value) {

        if (value.equals("")) //$NON-NLS-1$
            return null;

        try {
            if (field.getType() == String.class) {
                return value;
            } else if (field.getType() == Integer.class) {
                // NumberFormat.parse reads from the start and stops at the first character it
                // cannot use. So "12abc" gives 12, and under a German locale "1.234,9" gives
                // 1234.9, which intValue truncates to 1234.
                return DecimalFormat.getInstance().parse(value).intValue();
            } else if (field.getType() == Double.class) {
                return DecimalFormat.getInstance().parse(value).doubleValue();
            } else if (field.getType() == Long.class) {
                return DecimalFormat.getInstance().parse(value).longValue();
            } else if (field.getType() == Float.class) {
                return DecimalFormat.getInstance().parse(value).floatValue();
            } else if (field.getType() == Date.class) {
                try {
                    return DateFormat.getDateInstance().parse(value);
                } catch (ParseException e) {
                    e.printStackTrace();
                    return null;
                }
            } else if (field.getType() == Boolean.class) {
                // Only "true", in any letter case, gives true. Every other text gives false, not
                // null.
                return Boolean.parseBoolean(value);
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        // Reached for field types not listed above, for example a primitive int. The unconverted
        // text is returned and may then fail in Field.set.
        return value;

    }
}
