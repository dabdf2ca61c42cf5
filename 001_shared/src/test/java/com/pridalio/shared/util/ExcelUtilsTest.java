/*
 * Exercises ExcelUtils row and column deletion on a fresh 5 by 5 sheet whose cells hold their own
 * coordinates, e.g. r2c3. Each assertion therefore shows where a cell ended up.
 */
package com.pridalio.shared.util;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ExcelUtilsTest {

    private final XSSFWorkbook workbook = new XSSFWorkbook();

    private final Sheet sheet = workbook.createSheet();

    public ExcelUtilsTest() {
        for (int r = 0; r < 5; r++) {
            Row row = sheet.createRow(r);
            for (int c = 0; c < 5; c++) {
                row.createCell(c).setCellValue("r" + r + "c" + c);
            }
        }
    }

    private String text(int row, int column) {
        return sheet.getRow(row).getCell(column).getStringCellValue();
    }

    @Test
    public void deleteRowMovesTheRowsBelowUp() {
        // Deleting rows 1 to 2 inclusive shifts rows 3 and 4 up by two. The last row index becomes
        // 2, with r3 at index 1.
        ExcelUtils.deleteRow(sheet, 1, 2);

        assertEquals(2, sheet.getLastRowNum());
        assertEquals("r0c0", text(0, 0));
        assertEquals("r3c0", text(1, 0));
        assertEquals("r4c4", text(2, 4));
    }

    @Test
    public void deleteRowClearsRowsThatNothingMovesInto() {
        // Nothing lies below rows 3 and 4 to shift up, yet the last row number still drops from 4
        // to 2.
        ExcelUtils.deleteRow(sheet, 3, 4);
        assertEquals(2, sheet.getLastRowNum());

        // Next, rows 0 and 1 go and the remaining r2 row moves to index 0.
        ExcelUtils.deleteRow(sheet, 0, 1);
        assertEquals(0, sheet.getLastRowNum());
        assertEquals("r2c0", text(0, 0));
    }

    @Test
    public void deleteColumnMovesCellsAndMergedRegionsLeft() {
        sheet.addMergedRegion(CellRangeAddress.valueOf("A1:B1"));
        sheet.addMergedRegion(CellRangeAddress.valueOf("D2:E2"));
        sheet.addMergedRegion(CellRangeAddress.valueOf("B3:D3"));
        sheet.addMergedRegion(CellRangeAddress.valueOf("C4:D4"));

        // Deleting column C shifts D and E left. A1:B1 is kept as it is, D2:E2 becomes C2:D2, and
        // B3:D3 shrinks to B3:C3. C4:D4 would shrink to the single cell C4, and the three expected
        // regions show it is dropped.
        ExcelUtils.deleteColumn(sheet, 2);

        assertEquals("r0c1", text(0, 1));
        assertEquals("r0c3", text(0, 2));
        assertEquals("r4c4", text(4, 3));
        assertNull(sheet.getRow(0).getCell(4));
        assertEquals(3, sheet.getNumMergedRegions());
        assertEquals("[A1:B1, B3:C3, C2:D2]", String.valueOf(sheet.getMergedRegions().stream()
                .map(CellRangeAddress::formatAsString).sorted().collect(java.util.stream.Collectors.toList())));
    }
}
