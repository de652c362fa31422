/*
 * Client stub for the FIT SOAP service in namespace urn:FITstandard. Each public method passes its
 * operation name and arguments to invoke, which builds a fresh Axis Call, points it at the cached
 * endpoint and timeout, and sends the arguments in order. On the stub's first call, invoke
 * registers bean serializers for every class in BEANS, so the NamedValue, HeaderInfo and Hi* beans
 * can be written and read. Each method casts the reply to its declared return type.
 */
package de.bravania.schnittstellen.fiat.fit.soap;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.client.Stub;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;

/**
 * Axis-Stub der SOAP-Bindung (rpc/encoded, Namensraum urn:FITstandard).
 * Jede Operation ist ein SOAP-Aufruf gleichen Namens an den Endpunkt.
 */
public class FITstandardInterfaceSoapBindingStub extends Stub implements FITstandardPortType {

    /**
     * Namespace of both the operation names and the bean XML types.
     */
    private static final String NAMESPACE = "urn:FITstandard"; //$NON-NLS-1$

    /**
     * Die SOAP-Beans mit ihrem XML-Typ im Namensraum urn:FITstandard (wie headerInfo, hiTableInfoArray).
     */
    public static final Map<Class<?>, QName> BEANS;

    static {
        // LinkedHashMap keeps the registration order identical to the array below.
        Map<Class<?>, QName> beans = new LinkedHashMap<Class<?>, QName>();
        for (Class<?> bean : new Class<?>[] {
                HeaderInfo.class, NamedValue.class, StringNamedValue.class, LongNamedValue.class,
                FloatNamedValue.class, BooleanNamedValue.class, DateNamedValue.class,
                HiLong.class, HiString.class, HiBoolean.class, HiRecordArray.class, HiTableInfoArray.class,
                HiFieldSignatureArray.class, ServiceInfo.class, TableInfoArray.class, FieldSignatureArray.class }) {
            String name = bean.getSimpleName();
            // The XML type name is the simple class name with its first letter lowercased; for
            // example, HiTableInfoArray becomes hiTableInfoArray and HeaderInfo becomes
            // headerInfo.
            beans.put(bean, new QName(NAMESPACE, Character.toLowerCase(name.charAt(0)) + name.substring(1)));
        }
        // Published read-only because every stub registers the same shared mappings.
        BEANS = Collections.unmodifiableMap(beans);
    }

    /**
     * A null service is replaced by a new Axis Service, so the stub needs only an endpoint URL.
     */
    public FITstandardInterfaceSoapBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
        super.service = service == null ? new Service() : service;
        super.cachedEndpoint = endpointURL;
    }

    /**
     * Every operation goes through here; params are sent positionally, so their order must match
     * the server's operation signature.
     */
    private Object invoke(String operation, Object... params) throws RemoteException {
        Call call;
        try {
            call = _createCall();
        } catch (ServiceException e) {
            // Wraps the checked ServiceException in an AxisFault, a RemoteException, so callers
            // handle one exception type.
            throw new AxisFault("Failure trying to get the Call object", e); //$NON-NLS-1$
        }
        call.setTargetEndpointAddress(cachedEndpoint);
        // cachedTimeout and cachedEndpoint are inherited Stub state read on every call, so later
        // changes to them affect the following calls.
        call.setTimeout(cachedTimeout);
        call.setOperationName(new QName(NAMESPACE, operation));
        // The lock keeps the firstCall check and the type registration together when several
        // threads invoke the stub at once.
        synchronized (this) {
            if (firstCall()) {
                for (Map.Entry<Class<?>, QName> bean : BEANS.entrySet()) {
                    call.registerTypeMapping(bean.getKey(), bean.getValue(), BeanSerializerFactory.class, BeanDeserializerFactory.class);
                }
            }
        }
        // A reply of another type than the caller's cast raises a ClassCastException in the
        // operation method.
        return call.invoke(params);
    }

    public String getSessionID(String username, String password) throws RemoteException {
        return (String) invoke("getSessionID", username, password); //$NON-NLS-1$
    }

    public String getELinkSessionID(String elinkID) throws RemoteException {
        return (String) invoke("getELinkSessionID", elinkID); //$NON-NLS-1$
    }

    public ServiceInfo getServiceInfo() throws RemoteException {
        return (ServiceInfo) invoke("getServiceInfo"); //$NON-NLS-1$
    }

    public HiTableInfoArray _getServiceTables(HeaderInfo hi) throws RemoteException {
        return (HiTableInfoArray) invoke("_getServiceTables", hi); //$NON-NLS-1$
    }

    public HiFieldSignatureArray _getTableSignature(String tableID, HeaderInfo hi) throws RemoteException {
        return (HiFieldSignatureArray) invoke("_getTableSignature", tableID, hi); //$NON-NLS-1$
    }

    public HiLong _getQueryCount(String tableID, NamedValue[] fieldsAndParams, HeaderInfo hi) throws RemoteException {
        return (HiLong) invoke("_getQueryCount", tableID, fieldsAndParams, hi); //$NON-NLS-1$
    }

    public HiRecordArray _getQueryResult(String tableID, NamedValue[] fieldsAndParams, long offset, long maxRecords, HeaderInfo hi) throws RemoteException {
        // The long offset and maxRecords are autoboxed to Long for the varargs call.
        return (HiRecordArray) invoke("_getQueryResult", tableID, fieldsAndParams, offset, maxRecords, hi); //$NON-NLS-1$
    }

    public HiBoolean _setRecordDELETE(String tableID, String recordID, HeaderInfo hi) throws RemoteException {
        return (HiBoolean) invoke("_setRecordDELETE", tableID, recordID, hi); //$NON-NLS-1$
    }

    public HiBoolean _setRecordCHANGE(String tableID, String recordID, NamedValue[] fieldsAndValues, HeaderInfo hi) throws RemoteException {
        return (HiBoolean) invoke("_setRecordCHANGE", tableID, recordID, fieldsAndValues, hi); //$NON-NLS-1$
    }

    public HiString _setRecordINSERT(String tableID, NamedValue[] fieldsAndValues, HeaderInfo hi) throws RemoteException {
        return (HiString) invoke("_setRecordINSERT", tableID, fieldsAndValues, hi); //$NON-NLS-1$
    }

    public HiLong _setRecordINSERTELink(String tableID, NamedValue[] fieldsAndValues, HeaderInfo hi, long registerID) throws RemoteException {
        // registerID goes last, after the HeaderInfo, matching this operation's parameter order.
        return (HiLong) invoke("_setRecordINSERTELink", tableID, fieldsAndValues, hi, registerID); //$NON-NLS-1$
    }

    public HiBoolean _setOptionals(String optionalID, NamedValue[][] orderPOs, HeaderInfo hi) throws RemoteException {
        // orderPOs is a two-dimensional NamedValue array, sent as one parameter.
        return (HiBoolean) invoke("_setOptionals", optionalID, orderPOs, hi); //$NON-NLS-1$
    }

    public HiBoolean _setOptionalsELink(String optionalID, NamedValue[][] orderPOs, HeaderInfo hi, long registerID) throws RemoteException {
        return (HiBoolean) invoke("_setOptionalsELink", optionalID, orderPOs, hi, registerID); //$NON-NLS-1$
    }

    public HiRecordArray _getActualFinancingDatas(HeaderInfo hi, long orderID) throws RemoteException {
        return (HiRecordArray) invoke("_getActualFinancingDatas", hi, orderID); //$NON-NLS-1$
    }

    /**
     * Shares the operation name getSessionID with the two-argument form; only the number of sent
     * parameters tells them apart.
     */
    public String getSessionID(String username, String userpass, String computer) throws RemoteException {
        return (String) invoke("getSessionID", username, userpass, computer); //$NON-NLS-1$
    }

    /**
     * Sends no HeaderInfo, unlike the overload that takes one, and so carries no session ID.
     */
    public HiTableInfoArray _getServiceTables() throws RemoteException {
        return (HiTableInfoArray) invoke("_getServiceTables"); //$NON-NLS-1$
    }

    public HiFieldSignatureArray _getTableSignature(String tableID) throws RemoteException {
        return (HiFieldSignatureArray) invoke("_getTableSignature", tableID); //$NON-NLS-1$
    }
}
