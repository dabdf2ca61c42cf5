/*
 * Deletes a block of rows or a single column from a POI sheet and closes the gap. Row deletion
 * clears the rows, shifts the rows below upward, then refreshes every cell's references; each cell
 * is cast to XSSFCell, so it needs an XSSF sheet. Column deletion first builds the adjusted merged
 * regions, then removes each region reaching the column or beyond. It then shifts the later
 * columns left by one and adds the adjusted regions back, so the build must run before the
 * removal.
 */
package com.pridalio.shared.util;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFCell;

/**
 * Excel行列删除工具类
 */
public abstract class ExcelUtils {

    /**
     * 删除行
     *
     * @param sheet         工作表
     * @param startRowIndex 起始行
     * @param endRowIndex   结束行
     */
    public static void deleteRow(Sheet sheet, int startRowIndex, int endRowIndex) {
        // 起始索引
        int startRow = endRowIndex + 1;
        // 结束索引
        int endRow = sheet.getLastRowNum();
        // 移动行数
        int moveRows = startRowIndex - endRowIndex - 1;

        // 清除被删除的行（下方的行不足以覆盖它们时也会被删除）
        for (int rowIndex = startRowIndex; rowIndex <= endRowIndex; rowIndex++) {
            // getRow returns null for rows that were never created, so those are skipped.
            Row row = sheet.getRow(rowIndex);
            if (row != null) {
                sheet.removeRow(row);
            }
        }

        // 移动行（删除前最后一行下一行向上移动）
        if (startRow <= endRow) {
            // Runs only when rows exist below the block; moveRows is negative, e.g. deleting rows
            // 2 to 4 gives 2 - 4 - 1 = -3, so row 5 lands on row 2.
            sheet.shiftRows(startRow, endRow, moveRows);
        }

        // 更新所有行的公式
        sheet.forEach(row -> row.forEach(cell -> {
            // A cell from a non-XSSF sheet makes this cast throw ClassCastException.
            XSSFCell xssfCell = (XSSFCell) cell;
            // 更新公式
            xssfCell.updateCellReferencesForShifting("");
        }));
    }

    /**
     * 删除列
     *
     * @param sheet 工作表
     * @param index 列索引
     */
    public static void deleteColumn(Sheet sheet, int index) {
        // 最新的合并单元格数组
        List<CellRangeAddress> mergedRegions = buildMergedRegionsForDeleteColumn(sheet, index);
        // 删除受影响的合并单元格
        removeMergedRegionsForDeleteColumn(sheet, index);
        // 起始索引
        int startColumn = index + 1;
        // 结束索引
        int endColumn = getMaxColumnNum(sheet);

        // 移动列（删除前最后一列右一列向左边移动）
        sheet.shiftColumns(startColumn, endColumn, -1);

        // 添加合并单元格
        addMergedRegions(sheet, mergedRegions);
    }

    // 根据单元格数量获取最大列号
    private static int getMaxColumnNum(Sheet sheet) {
        int num = 0;
        for (Row row : sheet) {
            // getLastCellNum is one past the row's last cell index, or -1 for a row with no cells,
            // so the result is one more than the highest used column, and 0 for a sheet with no
            // rows.
            num = num < row.getLastCellNum() ? row.getLastCellNum() : num;
        }
        return num;
    }

    // 根据被删除的列号获取最新合并单元格数组
    private static List<CellRangeAddress> buildMergedRegionsForDeleteColumn(Sheet sheet, int index) {
        List<CellRangeAddress> mergedRegions = new ArrayList<>();
        List<CellRangeAddress> cellRangeAddresses = sheet.getMergedRegions();
        cellRangeAddresses.forEach(cellRangeAddress -> {
            int firstColumn = cellRangeAddress.getFirstColumn();
            int lastColumn = cellRangeAddress.getLastColumn();
            // Regions ending left of the deleted column are neither collected here nor removed
            // later, so they stay as they are.
            if (lastColumn >= index) {
                // 完全合并的单元格，在被删除列的右边
                if (firstColumn > index) {
                    // A region wholly to the right moves both ends left by one, e.g. 4..6 becomes
                    // 3..5 when column 2 is deleted.
                    cellRangeAddress.setFirstColumn(firstColumn - 1);
                    cellRangeAddress.setLastColumn(lastColumn - 1);
                    mergedRegions.add(cellRangeAddress);
                }
                // 包含被删除列的合并单元格
                else if (firstColumn <= index && lastColumn - firstColumn > 1) {
                    // A region covering the column that spans at least three columns only shrinks
                    // its end, e.g. 1..3 becomes 1..2 after deleting 2. A two-column region over
                    // the column, such as 2..3, is not re-added.
                    cellRangeAddress.setLastColumn(lastColumn - 1);
                    mergedRegions.add(cellRangeAddress);
                }
            }
        });
        return mergedRegions;
    }

    // 移除右边或相关的合并单元格
    private static void removeMergedRegionsForDeleteColumn(Sheet sheet, int index) {
        List<CellRangeAddress> cellRangeAddresses = sheet.getMergedRegions();
        // Walks from the last index down, so removing a region does not renumber the ones still to
        // be checked.
        for (int mId = sheet.getNumMergedRegions() - 1; mId >= 0; mId--) {
            CellRangeAddress cellRangeAddress = cellRangeAddresses.get(mId);
            int lastColumn = cellRangeAddress.getLastColumn();
            if (lastColumn >= index) {
                sheet.removeMergedRegion(mId);
            }
        }
    }

    // 添加合并单元格
    private static void addMergedRegions(Sheet sheet, List<CellRangeAddress> cellRangeAddresses) {
        cellRangeAddresses.forEach(cellRangeAddress -> sheet.addMergedRegion(cellRangeAddress));
    }
}
