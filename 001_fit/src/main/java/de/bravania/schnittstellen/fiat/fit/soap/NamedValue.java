package de.bravania.schnittstellen.fiat.fit.soap;

import java.io.Serializable;

/**
 * Feldname und Wert eines FIT-Datensatzes; der Wert steht in der Unterklasse seines Typs.
 */
public class NamedValue implements Serializable {
    private String name;

    public NamedValue() {
    }

    public NamedValue(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
