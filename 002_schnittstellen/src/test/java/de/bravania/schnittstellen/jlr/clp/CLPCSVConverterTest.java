/*
 * Runs CLPCSVConverter.main on a small semicolon-separated ISO-8859-1 file, then checks the
 * workbook it writes and that the input file is deleted.
 */
package de.bravania.schnittstellen.jlr.clp;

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

public class CLPCSVConverterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void schreibtZeilenInDieVorlageUndLoeschtDieEingabe() throws Exception {
        File csv = folder.newFile("clp.csv");
        File xls = new File(folder.getRoot(), "clp.xls");
        // The input is a header line, a full line of 23 fields whose last is X23, and a short line
        // with only 2 fields.
        Files.write(csv.toPath(), Arrays.asList("Kopf;Zeile",
                "SALFA1AB1CA123456;M\u00fcller;01.12.2026;4711;;;;;;;;;;;;;;;;;;;X23",
                "SALFA1AB1CA654321;Schmidt"), Charset.forName("ISO-8859-1"));

        CLPCSVConverter.main(new String[] { "--infile", csv.getPath(), "--outfile", xls.getPath() });

        assertFalse(csv.exists());
        HSSFWorkbook wb = new HSSFWorkbook(Files.newInputStream(xls.toPath()));
        Sheet sheet = wb.getSheet("CLP - Servicedatenmeldung");
        // Row 0 stays empty, and the two data lines are expected at rows 1 and 2.
        assertNull(sheet.getRow(0));
        Row row = sheet.getRow(1);
        // getLastCellNum is the last cell index plus one, so 23 means cells 0 to 22.
        assertEquals(23, row.getLastCellNum());
        assertEquals("M\u00fcller", row.getCell(1).getStringCellValue());
        assertEquals("X23", row.getCell(22).getStringCellValue());
        row = sheet.getRow(2);
        // The short line is still expected to fill all 23 cells, with the missing ones as empty
        // strings.
        assertEquals(23, row.getLastCellNum());
        assertEquals("Schmidt", row.getCell(1).getStringCellValue());
        assertEquals("", row.getCell(22).getStringCellValue());
        assertNull(sheet.getRow(3));
        wb.close();
    }
}
