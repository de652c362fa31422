/*
 * Runs CVACSVConverter.main on a two-line ISO-8859-1 file. It checks that phone columns come out
 * as digits only with country code 49, and that the input file is deleted.
 */
package de.bravania.schnittstellen.nissan.cva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CVACSVConverterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void schreibtTelefonnummernInE164UndLoeschtDieEingabe() throws Exception {
        File csv = folder.newFile("cva.csv");
        File xls = new File(folder.getRoot(), "cva.xls");
        // Fields 0 to 13 are shared by both lines; the trailing semicolon starts field 14, so the
        // phone numbers land in fields 14 to 16 and the mail in field 17.
        String vorne = "4711;Herr;Hans;M\u00fcller;K\u00f6nigstra\u00dfe 1;70173;Stuttgart;D;;;;;;;";
        Files.write(csv.toPath(), Arrays.asList("Kopf;Zeile",
                vorne + "0711 / 123 456;+49 (0)172 1234567;0049 30 1234567;hans@example.de",
                vorne + "Tel. 1;;abc;x"), Charset.forName("ISO-8859-1"));

        CVACSVConverter.main(new String[] { "--infile", csv.getPath(), "--outfile", xls.getPath() });

        assertFalse(csv.exists());
        HSSFWorkbook wb = new HSSFWorkbook(Files.newInputStream(xls.toPath()));
        Sheet sheet = wb.getSheetAt(0);
        // Row 1 is empty, and the data rows are expected at rows 2 and 3 of the first sheet.
        assertNull(sheet.getRow(1));
        Row row = sheet.getRow(2);
        assertEquals("M\u00fcller", row.getCell(3).getStringCellValue());
        // Worked cases: a leading 0 becomes 49, "+49 (0)" drops the bracketed 0, a leading 00 is
        // removed, and all spaces, slashes and brackets go.
        assertEquals("49711123456", row.getCell(14).getStringCellValue());
        assertEquals("491721234567", row.getCell(15).getStringCellValue());
        assertEquals("49301234567", row.getCell(16).getStringCellValue());
        assertEquals("hans@example.de", row.getCell(17).getStringCellValue());
        row = sheet.getRow(3);
        // Entries without a usable number are expected as empty strings, while field 17 is copied
        // unchanged even when it is not a mail address.
        assertEquals("", row.getCell(14).getStringCellValue());
        assertEquals("", row.getCell(15).getStringCellValue());
        assertEquals("", row.getCell(16).getStringCellValue());
        assertEquals("x", row.getCell(17).getStringCellValue());
        wb.close();
    }
}
