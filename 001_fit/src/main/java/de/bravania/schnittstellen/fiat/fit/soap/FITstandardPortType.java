package de.bravania.schnittstellen.fiat.fit.soap;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Basic fit interface connector for fiat dms Gina webterminal
 *
 */
public interface FITstandardPortType extends Remote {

    /**
     * This function is public and allows open a session.
     */
    public String getSessionID(
        String username, String password)
        throws RemoteException;

    /**
     * This function is public and allows open a elink session.
     */
    public String getELinkSessionID(String elinkID) throws RemoteException;

    /**
     * get some system informations
     */
    public ServiceInfo getServiceInfo() throws RemoteException;

    /**
     * Returns the service tables inside an HiTableInfoArray, which pairs a HeaderInfo with the
     * actual result in hiReturn.
     */
    public HiTableInfoArray _getServiceTables(HeaderInfo hi)
        throws RemoteException;

    /**
     * get metadata informations for table
     */
    public HiFieldSignatureArray _getTableSignature(
        String tableID, HeaderInfo hi)
        throws RemoteException;

    /**
     * get row count for given query
     */
    public HiLong _getQueryCount(
        String tableID,
        NamedValue[] fieldsAndParams,
        HeaderInfo hi)
        throws RemoteException;

    /**
     * get a query
     */
    public HiRecordArray _getQueryResult(
        String tableID,
        NamedValue[] fieldsAndParams,
        long offset,
        long maxRecords,
        HeaderInfo hi)
        throws RemoteException;

    /**
     * delete a record from table
     */
    public HiBoolean _setRecordDELETE(
        String tableID,
        String recordID,
        HeaderInfo hi)
        throws RemoteException;

    /**
     * change a record
     */
    public HiBoolean _setRecordCHANGE(
        String tableID,
        String recordID,
        NamedValue[] fieldsAndValues,
        HeaderInfo hi)
        throws RemoteException;

    /**
     * create a new record
     */
    public HiString _setRecordINSERT(
        String tableID,
        NamedValue[] fieldsAndValues,
        HeaderInfo hi)
        throws RemoteException;

    /**
     * Unlike _setRecordINSERT this returns an HiLong and takes an extra registerID after the
     * HeaderInfo.
     */
    public HiLong _setRecordINSERTELink(
        String tableID,
        NamedValue[] fieldsAndValues,
        HeaderInfo hi,
        long registerID)
        throws RemoteException;

    /**
     * orderPOs is an array of NamedValue arrays, so each entry carries its own set of name/value
     * pairs.
     */
    public HiBoolean _setOptionals(
        String optionalID,
        NamedValue[][] orderPOs,
        HeaderInfo hi)
        throws RemoteException;

    /**
     * Same arguments as _setOptionals, with the registerID appended last.
     */
    public HiBoolean _setOptionalsELink(
        String optionalID,
        NamedValue[][] orderPOs,
        HeaderInfo hi,
        long registerID)
        throws RemoteException;

    public HiRecordArray _getActualFinancingDatas(
        HeaderInfo hi,
        long orderID)
        throws RemoteException;

    /**
     * Three-argument overload of getSessionID; because the interface extends Remote, every method,
     * overloads included, must declare RemoteException.
     */
    public String getSessionID(
        String username, String userpass, String computer)
        throws RemoteException;

    /**
     * Overloads without a HeaderInfo argument; they return the same wrapper types as the
     * HeaderInfo variants.
     */
    public HiTableInfoArray _getServiceTables()
        throws RemoteException;

    public HiFieldSignatureArray _getTableSignature(
        String tableID)
        throws RemoteException;
}
