/*
 * Result bean of _setRecordDELETE, _setRecordCHANGE and both _setOptionals operations: the
 * returned HeaderInfo together with the boolean result.
 */
package de.bravania.schnittstellen.fiat.fit.soap;

import java.io.Serializable;

public class HiBoolean implements Serializable {
    private HeaderInfo hi;
    private boolean hiReturn;

    public HeaderInfo getHi() {
        return hi;
    }

    public void setHi(HeaderInfo hi) {
        this.hi = hi;
    }

    public boolean isHiReturn() {
        return hiReturn;
    }

    public void setHiReturn(boolean hiReturn) {
        this.hiReturn = hiReturn;
    }
}
