/*
 * Converts a semicolon-separated ISO-8859-1 CSV file into an XLS workbook built from the bundled
 * template, then deletes the CSV. main reads "--key value" argument pairs, checks both paths, and
 * copies each data line's first 23 fields as text cells into the template sheet. The workbook is
 * then written to the output file.
 */
package de.bravania.schnittstellen.jlr.clp;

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

public class CLPCSVConverter {

	public static void showUseage() {
		System.out.println("useage: java [java-opts] CLPCSVConverter --infile ... --outfile ...\n\n");
		System.exit(0);
	}

	public static void main(String[] args) throws IOException {
		Properties prop = new Properties();

		// Exactly two flag/value pairs are accepted; showUseage exits with status 0.
		if (args.length != 4) {
			showUseage();
		}
		for (int i = 0; i < args.length; i++) {
			// A flag counts only if a value follows it, and i++ consumes that value. For example,
			// "--infile a --outfile b" gives infile=a and outfile=b.
			if (i < args.length - 1 && args[i].length() > 2 && args[i].startsWith("--") && !"".equals(args[i])) {
				String key = args[i].substring(2);
				i++;
				prop.setProperty(key, args[i]);
			}
		}
		String infile = prop.getProperty("infile");
		String outfile = prop.getProperty("outfile");
		if (infile == null || "".equals(infile) || outfile == null || "".equals(outfile)) {
			showUseage();
		}
		
		File csvInput = new File(infile);
		File xlsOutput = new File(outfile);
		if (!(csvInput.canRead() && csvInput.isFile())) {
			System.err.println("Eingabedatei "+csvInput.getAbsolutePath()+" nicht lesbar oder keine Datei");
			System.exit(0);
		}
		if (xlsOutput.isDirectory()) {
			System.err.println("Ausgabedatei "+xlsOutput.getAbsolutePath()+" ist ein Verzeichnis");
			System.exit(0);
		}
		
		Workbook wb = new HSSFWorkbook(CLPCSVConverter.class.getResourceAsStream("/template.xls"));
		Sheet sheet = wb.getSheet("CLP - Servicedatenmeldung");
		InputStreamReader csvInReader = new InputStreamReader(new FileInputStream(csvInput), "ISO8859-1");
		BufferedReader csvReader = new BufferedReader(csvInReader);
		// the first line is the CSV header and is skipped
		String line = csvReader.readLine();
		// Row 0 keeps the template's header, so data starts at row 1.
		int rowIndex = 1;
		while ( (line = csvReader.readLine()) != null) {
			Row row = sheet.createRow(rowIndex++);
			// Limit -1 keeps trailing empty fields, so "a;;" yields three columns.
			String[] cols = line.split(";", -1);
			for(int i=0; i< 23; i++) {
				// Missing fields become empty cells, and fields past the 23rd are dropped.
				String col = i < cols.length ? cols[i] : "";
				Cell cell = row.createCell(i);
				cell.setCellValue(col);
			}
			
		}
		csvReader.close();
		csvInReader.close();
		
		FileOutputStream fileOut = new FileOutputStream(xlsOutput);
		wb.write(fileOut);
		fileOut.close();
		// Runs only after the workbook was written, so an earlier IOException leaves the input
		// file in place.
		csvInput.delete();
	}

}
