/*
 * Strategy that turns one CSV cell string into the value to store in a reflected field.
 */
package de.bravania.schnittstellen.fiat.fit;

import java.lang.reflect.Field;

public interface CSVColumnImporter {

    public Object getValue(Field field, Class<?> classFile, String value);

}
