/*
 * Checked exception for a field that must not be empty. FITClient catches it from
 * FitDataTypeSerializer.serialize and aborts the run with a message.
 */
package de.bravania.schnittstellen.fiat.fit;

public class FieldNotNullableException extends Exception {

    private static final long serialVersionUID = 1L;

    public FieldNotNullableException() {
        super();
    }

    public FieldNotNullableException(String message, Throwable cause) {
        super(message, cause);
    }

    public FieldNotNullableException(String message) {
        super(message);
    }

    public FieldNotNullableException(Throwable cause) {
        super(cause);
    }

}
