/*
 * Carries a named date for the FIT SOAP calls; the empty constructor and setters let the
 * registered Axis bean deserializer fill it.
 */
package de.bravania.schnittstellen.fiat.fit.soap;

import java.util.Date;

public class DateNamedValue extends NamedValue {
    private Date value;

    public DateNamedValue() {
    }

    public DateNamedValue(String name, Date value) {
        super(name);
        this.value = value;
    }

    public Date getValue() {
        return value;
    }

    public void setValue(Date value) {
        this.value = value;
    }
}
