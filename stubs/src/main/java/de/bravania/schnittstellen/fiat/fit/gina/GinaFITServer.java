package de.bravania.schnittstellen.fiat.fit.gina;

import de.bravania.schnittstellen.fiat.fit.soap.FITstandardInterfaceSoapBindingStub;

import java.io.ByteArrayInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.axis.configuration.FileProvider;
import org.apache.axis.handlers.soap.SOAPService;
import org.apache.axis.transport.http.SimpleAxisServer;

/**
 * Stand-in für GINAs FIT-Dienst (Fiat): startet den {@link FITService} im SimpleAxisServer von Axis 1.4
 * unter http://localhost:PORT/axis/services/FITService (rpc/encoded, Namensraum urn:FITstandard).
 */
public class GinaFITServer {

    public static void main(String[] args) throws Exception {
        if (args.length != 4) {
            System.out.println("useage: java -jar gina-fit-standin.jar PORT BENUTZER PASSWORT PARTNERNUMMER");
            System.exit(1);
        }
        System.out.println("GINA-Stand-in bereit unter " + start(Integer.parseInt(args[0]), args[1], args[2], args[3]));
    }

    /**
     * Startet den Dienst auf dem Port (0: ein freier) mit dem einen Zugang, den er annimmt,
     * und gibt seine Adresse zurück. Der SimpleAxisServer hält eine Axis-Engine je JVM: ein Stand-in je Prozess.
     */
    public static String start(int port, String user, String password, String dealer) throws Exception {
        StringBuilder wsdd = new StringBuilder("<deployment xmlns='http://xml.apache.org/axis/wsdd/'"
                + " xmlns:java='http://xml.apache.org/axis/wsdd/providers/java' xmlns:ns='urn:FITstandard'>"
                + "<service name='FITService' provider='java:RPC' style='rpc' use='encoded'>"
                + "<namespace>urn:FITstandard</namespace>"
                + "<parameter name='className' value='" + FITService.class.getName() + "'/>"
                + "<parameter name='allowedMethods' value='*'/><parameter name='scope' value='application'/>");
        for (Map.Entry<Class<?>, QName> bean : FITstandardInterfaceSoapBindingStub.BEANS.entrySet()) {
            wsdd.append("<beanMapping qname='ns:").append(bean.getValue().getLocalPart())
                    .append("' languageSpecificType='java:").append(bean.getKey().getName()).append("'/>");
        }
        wsdd.append("</service></deployment>");

        SimpleAxisServer server = new SimpleAxisServer();
        server.setMyConfig(new FileProvider(new ByteArrayInputStream(wsdd.toString().getBytes("UTF-8"))));
        ServerSocket socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        server.setServerSocket(socket);
        SOAPService service = server.getAxisServer().getConfig().getService(new QName("FITService"));
        service.setOption("user", user);
        service.setOption("password", password);
        service.setOption("dealer", dealer);
        server.start(false);
        return "http://localhost:" + socket.getLocalPort() + "/axis/services/FITService";
    }
}
