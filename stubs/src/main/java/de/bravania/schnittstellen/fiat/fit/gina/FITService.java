package de.bravania.schnittstellen.fiat.fit.gina;

import de.bravania.schnittstellen.fiat.fit.soap.BooleanNamedValue;
import de.bravania.schnittstellen.fiat.fit.soap.DateNamedValue;
import de.bravania.schnittstellen.fiat.fit.soap.FloatNamedValue;
import de.bravania.schnittstellen.fiat.fit.soap.HeaderInfo;
import de.bravania.schnittstellen.fiat.fit.soap.HiBoolean;
import de.bravania.schnittstellen.fiat.fit.soap.HiLong;
import de.bravania.schnittstellen.fiat.fit.soap.HiString;
import de.bravania.schnittstellen.fiat.fit.soap.LongNamedValue;
import de.bravania.schnittstellen.fiat.fit.soap.NamedValue;
import de.bravania.schnittstellen.fiat.fit.soap.StringNamedValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.axis.AxisFault;
import org.apache.axis.MessageContext;
import org.apache.axis.handlers.soap.SOAPService;

/**
 * Stand-in für GINAs FIT-Dienst (Fiat), der hier nicht erreichbar ist.
 * Eine Instanz je Server (scope application): hält die Datensätze je Tabelle im Speicher und nimmt
 * nur den Zugang an, der in den Optionen des Dienstes steht; nur die Operationen, die der FIT-Client aufruft.
 * Keine Lambdas: Axis 1.4 liest die Parameternamen aus dem Bytecode dieser Klasse.
 */
public class FITService {

    private final Set<String> sessions = new HashSet<String>();
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<String, List<Map<String, Object>>>();

    public synchronized String getSessionID(String username, String userpass, String computer) throws AxisFault {
        System.out.println("getSessionID " + username + " " + computer);
        SOAPService account = MessageContext.getCurrentContext().getService();
        if (!username.equals(account.getOption("user")) || !userpass.equals(account.getOption("password"))
                || !computer.equals(account.getOption("dealer"))) {
            throw new AxisFault("Anmeldung abgelehnt: Benutzername, Passwort oder Partnernummer falsch");
        }
        String session = UUID.randomUUID().toString();
        sessions.add(session);
        return session;
    }

    public synchronized HiLong _getQueryCount(String tableID, NamedValue[] fieldsAndParams, HeaderInfo hi) throws AxisFault {
        Map<String, Object> query = record("_getQueryCount", tableID, fieldsAndParams, hi);
        long count = 0;
        for (Map<String, Object> record : table(tableID)) {
            if (record.entrySet().containsAll(query.entrySet())) {
                count++;
            }
        }
        HiLong answer = new HiLong();
        answer.setHi(hi);
        answer.setHiReturn(count);
        return answer;
    }

    public synchronized HiString _setRecordINSERT(String tableID, NamedValue[] fieldsAndValues, HeaderInfo hi) throws AxisFault {
        Map<String, Object> record = record("_setRecordINSERT", tableID, fieldsAndValues, hi);
        table(tableID).add(record);
        HiString answer = new HiString();
        answer.setHi(hi);
        answer.setHiReturn((String) record.get("UID"));
        return answer;
    }

    public synchronized HiBoolean _setRecordCHANGE(String tableID, String recordID, NamedValue[] fieldsAndValues, HeaderInfo hi) throws AxisFault {
        Map<String, Object> record = record("_setRecordCHANGE " + recordID, tableID, fieldsAndValues, hi);
        List<Map<String, Object>> table = table(tableID);
        HiBoolean answer = new HiBoolean();
        answer.setHi(hi);
        for (int i = 0; i < table.size(); i++) {
            if (recordID.equals(table.get(i).get("UID"))) {
                table.set(i, record);
                answer.setHiReturn(true);
            }
        }
        return answer;
    }

    public synchronized HiBoolean _setOptionals(String optionalID, NamedValue[][] orderPOs, HeaderInfo hi) throws AxisFault {
        checkSession(hi);
        System.out.println("_setOptionals " + optionalID + " " + orderPOs.length + " Zeilen");
        for (NamedValue[] row : orderPOs) {
            table(optionalID).add(record("  Zeile", optionalID, row, hi));
        }
        HiBoolean answer = new HiBoolean();
        answer.setHi(hi);
        answer.setHiReturn(true);
        return answer;
    }

    private void checkSession(HeaderInfo hi) throws AxisFault {
        if (hi == null || !sessions.contains(hi.getSessionID())) {
            throw new AxisFault("Unbekannte Session-ID");
        }
    }

    private Map<String, Object> record(String operation, String tableID, NamedValue[] values, HeaderInfo hi) throws AxisFault {
        checkSession(hi);
        Map<String, Object> record = new LinkedHashMap<String, Object>();
        for (NamedValue value : values) {
            record.put(value.getName(), valueOf(value));
        }
        System.out.println(operation + " " + tableID + " " + record);
        return record;
    }

    private static Object valueOf(NamedValue value) {
        if (value instanceof StringNamedValue) {
            return ((StringNamedValue) value).getValue();
        } else if (value instanceof LongNamedValue) {
            return ((LongNamedValue) value).getValue();
        } else if (value instanceof FloatNamedValue) {
            return ((FloatNamedValue) value).getValue();
        } else if (value instanceof BooleanNamedValue) {
            return ((BooleanNamedValue) value).getValue();
        } else if (value instanceof DateNamedValue) {
            return ((DateNamedValue) value).getValue();
        }
        return null;
    }

    private List<Map<String, Object>> table(String tableID) {
        List<Map<String, Object>> table = tables.get(tableID);
        if (table == null) {
            table = new ArrayList<Map<String, Object>>();
            tables.put(tableID, table);
        }
        return table;
    }
}
