/*
 * Axis client service that builds FITstandardInterfaceSoapBindingStub instances for the single
 * FITstandardPortType port. The endpoint address and WSDD port name live in mutable instance
 * fields, and each stub factory reads them at call time. Setters such as setEndpointAddress must
 * therefore be called before getFITstandardInterface or getPort to affect the stub returned. The
 * generic JAX-RPC methods getPort, getPorts and setEndpointAddress all resolve to this one port,
 * named "FITstandardInterface" in the "urn:FITstandard" namespace.
 */
package de.bravania.schnittstellen.fiat.fit.soap;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.EngineConfiguration;
import org.apache.axis.client.Service;
import org.apache.axis.client.Stub;

/**
 * Service class.
 * With {@link #getFITstandardInterface()} and {@link #setFITstandardInterfaceEndpointAddress(String endpoint)} the service port is accessable
 */
public class GinaFITServiceProxyLocator extends Service
    implements GinaFITServiceProxy {

    public GinaFITServiceProxyLocator() {
    }

	public GinaFITServiceProxyLocator(EngineConfiguration config) {
        super(config);
    }

    /**
     * Lets the base Axis Service load the WSDL at wsdlLoc and bind to the service named sName.
     */
    public GinaFITServiceProxyLocator(String wsdlLoc, QName sName)
        throws ServiceException {
        super(wsdlLoc, sName);
    }

    //Service Endpoint
    private String FITstandardInterface_address =
        "http://test.dms-portal.example/soap/services/FITService";

    @Override
	public String getFITstandardInterfaceAddress() {
        return FITstandardInterface_address;
    }

    /**
     * Port name set on every newly built stub; changing it affects only stubs created afterwards.
     */
    private String FITstandardInterfaceWSDDServiceName = "FITstandardInterface";

    public String getFITstandardInterfaceWSDDServiceName() {
        return FITstandardInterfaceWSDDServiceName;
    }

    public void setFITstandardInterfaceWSDDServiceName(String name) {
        FITstandardInterfaceWSDDServiceName = name;
    }

    @Override
	public FITstandardPortType getFITstandardInterface() throws ServiceException {
        // The URL is rebuilt from the current address field on every call, so an earlier
        // setFITstandardInterfaceEndpointAddress takes effect here. A malformed address surfaces
        // as ServiceException rather than MalformedURLException.
        URL endpoint;
        try {
            endpoint = new URL(FITstandardInterface_address);
        } catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
        return getFITstandardInterface(endpoint);
    }

    @Override
	public FITstandardPortType getFITstandardInterface(URL portAddress) throws ServiceException {
        // An AxisFault while constructing the stub is swallowed and the caller receives null, so
        // results from this method and the default-address overload need a null check.
        try {
            FITstandardInterfaceSoapBindingStub _stub =
            	new FITstandardInterfaceSoapBindingStub(portAddress, this);
            _stub.setPortName(getFITstandardInterfaceWSDDServiceName());
            return _stub;
        } catch (AxisFault e) {
            return null;
        }
    }

    public void setFITstandardInterfaceEndpointAddress(String address) {
        FITstandardInterface_address = address;
    }

    @SuppressWarnings("rawtypes")
	@Override
	public Remote getPort(Class serviceEndpointInterface)
        throws ServiceException {
        // Only an interface assignable to FITstandardPortType gets a stub; anything else falls
        // through to the "no stub implementation" exception. Any failure while building, such as a
        // malformed address or an AxisFault, is wrapped in ServiceException.
        try {
            if (FITstandardPortType.class.isAssignableFrom(
                serviceEndpointInterface)) {
                FITstandardInterfaceSoapBindingStub _stub =
                    new FITstandardInterfaceSoapBindingStub(new URL(FITstandardInterface_address), this);
                _stub.setPortName(getFITstandardInterfaceWSDDServiceName());
                return _stub;
            }
        } catch (Throwable t) {
            throw new ServiceException(t);
        }
        throw new ServiceException(
            "There is no stub implementation for the interface:  "
                + (serviceEndpointInterface == null
                    ? "null"
                    : serviceEndpointInterface.getName()));
    }

    @SuppressWarnings("rawtypes")
	@Override
	public Remote getPort(QName portName, Class serviceEndpointInterface)
        throws ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        // The known local part takes the default-address path with the configured port name. Any
        // other name still goes through getPort(Class), which yields a FITstandardPortType stub or
        // throws, and that stub is then relabelled with the full requested QName.
        if ("FITstandardInterface".equals(inputPortName)) {
            return getFITstandardInterface();
        } else {
            Remote _stub = getPort(serviceEndpointInterface);
            ((Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    @Override
	public QName getServiceName() {
        return new QName("urn:FITstandard", "GinaFITServiceProxy");
    }

    private HashSet ports = null;

    @Override
	@SuppressWarnings("rawtypes")
	public Iterator getPorts() {
        // Built lazily on first call and reused afterwards; it holds exactly one QName, the only
        // port this service exposes.
        if (ports == null) {
            ports = new HashSet();
            ports.add(
                new QName("urn:FITstandard", "FITstandardInterface"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
	public void setEndpointAddress(String portName, String address)
        throws ServiceException {

        // Port names are compared exactly and case-sensitively; only the FIT port has a settable
        // address.
        if ("FITstandardInterface".equals(portName)) {
            setFITstandardInterfaceEndpointAddress(address);
        } else { // Unknown Port Name
            throw new ServiceException(
                " Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
    * Set the endpoint address for the specified port name.
    */
	public void setEndpointAddress(QName portName, String address)
        throws ServiceException {
        setEndpointAddress(portName.getLocalPart(), address);
    }
}
