/*
 * Carries a named long for the FIT SOAP calls; the empty constructor and setters let the
 * registered Axis bean deserializer fill it.
 */
package de.bravania.schnittstellen.fiat.fit.soap;

public class LongNamedValue extends NamedValue {
    private long value;

    public LongNamedValue() {
    }

    public LongNamedValue(String name, long value) {
        super(name);
        this.value = value;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }
}
