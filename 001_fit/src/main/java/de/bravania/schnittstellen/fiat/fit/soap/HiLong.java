/*
 * Result bean of _getQueryCount and _setRecordINSERTELink: the returned HeaderInfo together with
 * the long result in hiReturn.
 */
package de.bravania.schnittstellen.fiat.fit.soap;

import java.io.Serializable;

public class HiLong implements Serializable {
    private HeaderInfo hi;
    private long hiReturn;

    public HeaderInfo getHi() {
        return hi;
    }

    public void setHi(HeaderInfo hi) {
        this.hi = hi;
    }

    public long getHiReturn() {
        return hiReturn;
    }

    public void setHiReturn(long hiReturn) {
        this.hiReturn = hiReturn;
    }
}
