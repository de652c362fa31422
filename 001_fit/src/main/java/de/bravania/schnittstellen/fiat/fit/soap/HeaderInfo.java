/*
 * Holds the session ID and transaction ID that the stub sends with the underscore-prefixed
 * operations and receives back inside each Hi result bean.
 */
package de.bravania.schnittstellen.fiat.fit.soap;

import java.io.Serializable;

public class HeaderInfo implements Serializable {
    private String sessionID;
    private long transactionID;

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public long getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(long transactionID) {
        this.transactionID = transactionID;
    }
}
