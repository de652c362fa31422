/*
 * Carries a named string for the FIT SOAP calls; the empty constructor and setters let the
 * registered Axis bean deserializer fill it.
 */
package de.bravania.schnittstellen.fiat.fit.soap;

public class StringNamedValue extends NamedValue {
    private String value;

    public StringNamedValue() {
    }

    public StringNamedValue(String name, String value) {
        super(name);
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
