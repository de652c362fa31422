/*
 * Carries a named float for the FIT SOAP calls; the empty constructor and setters let the
 * registered Axis bean deserializer fill it.
 */
package de.bravania.schnittstellen.fiat.fit.soap;

public class FloatNamedValue extends NamedValue {
    private float value;

    public FloatNamedValue() {
    }

    public FloatNamedValue(String name, float value) {
        super(name);
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
