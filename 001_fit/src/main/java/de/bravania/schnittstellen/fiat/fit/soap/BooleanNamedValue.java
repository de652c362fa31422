/*
 * Carries a named boolean for the FIT SOAP calls; the empty constructor and setters let the
 * registered Axis bean deserializer fill it.
 */
package de.bravania.schnittstellen.fiat.fit.soap;

public class BooleanNamedValue extends NamedValue {
    private boolean value;

    public BooleanNamedValue() {
    }

    public BooleanNamedValue(String name, boolean value) {
        super(name);
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
