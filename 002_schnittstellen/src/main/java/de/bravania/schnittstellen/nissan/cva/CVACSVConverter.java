/*
 * Converts a semicolon-separated CSV file, read as ISO-8859-1, into a one-sheet Excel (.xls)
 * workbook and then deletes the input file. main turns "--name value" argument pairs into
 * Properties, exits if infile is not a readable file or outfile is a directory, and writes each
 * data line as one row. Fields 14 to 16 are turned into German-default phone numbers in E.164 form
 * without the plus sign, and all other fields are copied as text.
 */
package de.bravania.schnittstellen.nissan.cva;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class CVACSVConverter {

    /**
     * Ends the JVM with exit status 0, so no code after a call to it runs.
     */
    public static void showUseage() {
        System.out.println("useage: java [java-opts] CVACSVConverter --infile ... --outfile ..."  + "\n\n");
        System.exit(0);
    }


    public static void main (String[] args) throws IOException {
        Properties prop = new Properties();

        // Exactly four tokens are accepted, meaning two "--name value" pairs in either order.
        if(args.length != 4){
            showUseage();
        }

        // Konfiguration auslesen
        for(int i = 0; i < args.length; i++){
            // A token such as "--infile" takes the next token as its value. A repeated name
            // overwrites the earlier value, and the last token is never read as a name.
            if (i < args.length-1 &&args[i].length() > 2 && args[i].startsWith("--") && ! args[i].equals("") ) {
                String key = args[i].substring(2);
                i++;
                String value = args[i];

                prop.setProperty(key, value);
            }
        }

        // Konfiguration auswerten
        String infile = prop.getProperty("infile");
        String outfile = prop.getProperty("outfile");

        if (infile == null || infile.equals("") || outfile == null || outfile.equals("") ) {

            showUseage();

        }

        // Parameter überprüfen
        File csvInput;
        File xlsOutput;
        csvInput = new File(infile);
        xlsOutput = new File(outfile);

        if ( ! csvInput.canRead() || ! csvInput.isFile()) {
            System.err.println("Eingabedatei " + csvInput.getAbsolutePath() + " nicht lesbar oder keine Datei");
            System.exit(0);
        }

        if (xlsOutput.isDirectory()) {
            System.err.println("Ausgabedatei " + xlsOutput.getAbsolutePath() + " ist ein Verzeichnis");
            System.exit(0);
        }

        // init new Excel file
        Workbook wb = new HSSFWorkbook();
        Sheet sheet = wb.createSheet();

        // read line by line from csv file, the first line is skipped
        InputStreamReader csvInReader = new InputStreamReader(new FileInputStream(csvInput), "ISO8859-1");
        BufferedReader csvReader = new BufferedReader(csvInReader);
        // The first line is read and discarded as the header.
        String line = csvReader.readLine();

        // init cell and row
        int rowIndex = 2;
        Row row = null;
        String col = null;

        // init telefon util
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();

        while ( (line = csvReader.readLine()) != null ) {
            // create new row
            row = sheet.createRow(rowIndex++);

            // read fields
            String[] cols = line.split(";");

            for (int i=0; i<cols.length; i++) {
                // col is reset to "" first, so a blank or unparsable number writes an empty cell
                // instead of the previous field's value.
                if ( i == 14 || i == 15 || i == 16) {
                    // convert phone number to E164 format without leading "+"
                    col = "";
                    // Keeps only digits and "+", so "0171 / 123-45" becomes "017112345", parses
                    // with region DE, and is written as "4917112345".
                    String dmsPhoneString = cols[i].replaceAll("[^0-9+]*", "");
                    if ( ! "".equals(dmsPhoneString)) {
                        try {
                            Phonenumber.PhoneNumber phoneNumber = phoneNumberUtil.parse(dmsPhoneString, "DE");
                            col = phoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
                            if (col.startsWith("+")) {
                                col = col.substring(1);
                            }
                        } catch (NumberParseException e) {
                            System.err.println("Die folgende Telefonnummer konnte nicht gelesen werden: " + dmsPhoneString);
                        }

                    }

                } else {
                    col = cols[i];
                }

                // create new cell and write value
                Cell cell = row.createCell(i);
                cell.setCellValue(col);
            }
        }

        csvReader.close();
        csvInReader.close();

        // write Excel file and close it
        FileOutputStream fileOut = new FileOutputStream(xlsOutput);
        // The whole workbook is written only after every row is built, replacing any existing
        // output file.
        wb.write(fileOut);
        fileOut.close();
        // The input is deleted after the output is closed, and the result of the delete is not
        // checked.
        wb.close();

        // delete input file
        csvInput.delete();
    }
}
