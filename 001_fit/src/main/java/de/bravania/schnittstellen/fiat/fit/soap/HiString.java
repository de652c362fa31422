/*
 * Result bean of _setRecordINSERT: the returned HeaderInfo together with the string result in
 * hiReturn, both filled through setters.
 */
package de.bravania.schnittstellen.fiat.fit.soap;

import java.io.Serializable;

public class HiString implements Serializable {
    private HeaderInfo hi;
    private String hiReturn;

    public HeaderInfo getHi() {
        return hi;
    }

    public void setHi(HeaderInfo hi) {
        this.hi = hi;
    }

    public String getHiReturn() {
        return hiReturn;
    }

    public void setHiReturn(String hiReturn) {
        this.hiReturn = hiReturn;
    }
}
