package de.bravania.schnittstellen.fiat.fit.types;

/**
 * Representation of the different object types processed by the FIT
 * interface.
 * 
 */
public interface FitDataType {

}
