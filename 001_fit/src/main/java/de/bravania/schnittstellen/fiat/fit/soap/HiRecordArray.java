/*
 * Result bean of _getQueryResult and _getActualFinancingDatas; it declares no fields.
 */
package de.bravania.schnittstellen.fiat.fit.soap;

import java.io.Serializable;

public class HiRecordArray implements Serializable {
}
