/*
 * JAX-RPC service contract that hands out FITstandardPortType stubs, either for its configured
 * endpoint address or for a caller-supplied URL.
 */
package de.bravania.schnittstellen.fiat.fit.soap;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface GinaFITServiceProxy extends Service {
    public String getFITstandardInterfaceAddress();

    public FITstandardPortType getFITstandardInterface() throws ServiceException;

    public FITstandardPortType getFITstandardInterface(URL portAddress) throws ServiceException;
}
