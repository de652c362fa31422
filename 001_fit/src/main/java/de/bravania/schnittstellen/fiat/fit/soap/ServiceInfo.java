/*
 * Result bean of getServiceInfo, registered with Axis; it declares no fields.
 */
package de.bravania.schnittstellen.fiat.fit.soap;

import java.io.Serializable;

public class ServiceInfo implements Serializable {
}
