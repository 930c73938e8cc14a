package com.eldetec.utils;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

/**
 * Page event of the PDF export: a header table with the title at the top of every page and, when
 * asked for, a footer with the page number. The header is laid out for the A4 width less 36 pt on
 * each side, so getTableHeight() is known before the document opens and can size its top margin.
 * Both sit 18 pt outside the document's margins: the header above the top margin, the footer
 * below the bottom one.
 */
public class HeaderFooter extends PdfPageEventHelper {

    private static final float tablewidth = 595f - 36f - 36f;
    private static final float gap = 18f;

    private final boolean showpagenumber;
    private final PdfPTable header;
    private final Font footerfont = new Font(Font.HELVETICA, 9, Font.NORMAL);

    public HeaderFooter(boolean showpagenumber, String title) {
        this.showpagenumber = showpagenumber;
        header = new PdfPTable(1);
        header.setTotalWidth(tablewidth);
        header.setLockedWidth(true);
        PdfPCell cell = new PdfPCell(new Phrase(title, new Font(Font.HELVETICA, 12, Font.BOLD)));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder(Rectangle.BOTTOM);
        cell.setPaddingBottom(6f);
        header.addCell(cell);
    }

    public float getTableHeight() {
        return header.getTotalHeight();
    }

    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        PdfContentByte canvas = writer.getDirectContent();
        header.writeSelectedRows(0, -1, document.left(), document.top() + gap + getTableHeight(), canvas);
        if (showpagenumber) {
            ColumnText.showTextAligned(canvas, Element.ALIGN_CENTER,
                    new Phrase("Page " + writer.getPageNumber(), footerfont),
                    (document.left() + document.right()) / 2f, document.bottom() - gap, 0);
        }
    }
}
