/*
 * Unlike Android's PdfDocument, nothing here checks state. startPage accepts a new page while one
 * is still open, writeTo does not require every page to be finished, and calls after close still
 * work, because finishPage and close do nothing. getPages also lists pages that are still open,
 * whereas Android lists finished pages only.
 */
package com.brilarix.app.stubs;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfDocument.Page;
import android.graphics.pdf.PdfDocument.PageInfo;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for Android's PDF renderer, which Robolectric (this app's host in tests and at the start)
 * does not implement: a Robolectric shadow of PdfDocument, named in robolectric.properties. Each
 * page's canvas keeps the text drawn on it, and writeTo writes those texts at their positions as a
 * plain PDF 1.4 file (Helvetica, one content stream a page). Other drawing is not rendered.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    private final List<PageInfo> pages = new ArrayList<>();
    private final List<StringBuilder> contents = new ArrayList<>();

    @Implementation
    protected Page startPage(PageInfo info) {
        StringBuilder content = new StringBuilder();
        int height = info.getPageHeight();
        Canvas canvas = new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                content.append("BT /F1 ").append(paint.getTextSize()).append(" Tf ").append(x).append(' ')
                        .append(height - y).append(" Td (").append(escape(text)).append(") Tj ET\n");
            }
        };
        pages.add(info);
        contents.add(content);
        return ReflectionHelpers.callConstructor(Page.class,
                ClassParameter.from(Canvas.class, canvas), ClassParameter.from(PageInfo.class, info));
    }

    @Implementation
    protected void finishPage(Page page) {}

    @Implementation
    protected List<PageInfo> getPages() {
        return new ArrayList<>(pages);
    }

    @Implementation
    protected void close() {}

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(pdf, "%PDF-1.4\n");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) kids.append(4 + 2 * i).append(" 0 R ");
        object(pdf, offsets, "<< /Type /Catalog /Pages 2 0 R >>");
        object(pdf, offsets, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>");
        object(pdf, offsets, "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < pages.size(); i++) {
            PageInfo info = pages.get(i);
            object(pdf, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + info.getPageWidth() + " "
                    + info.getPageHeight() + "] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * i) + " 0 R >>");
            byte[] stream = contents.get(i).toString().getBytes(StandardCharsets.ISO_8859_1);
            object(pdf, offsets, "<< /Length " + stream.length + " >>\nstream\n" + new String(stream, StandardCharsets.ISO_8859_1) + "endstream");
        }
        int xref = pdf.size();
        StringBuilder table = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) table.append(String.format("%010d 00000 n \n", offset));
        write(pdf, table + "trailer\n<< /Size " + (offsets.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        pdf.writeTo(out);
    }

    private static void object(ByteArrayOutputStream pdf, List<Integer> offsets, String body) {
        offsets.add(pdf.size());
        write(pdf, offsets.size() + " 0 obj\n" + body + "\nendobj\n");
    }

    private static void write(ByteArrayOutputStream pdf, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        pdf.write(bytes, 0, bytes.length);
    }

    private static String escape(String text) {
        return text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }
}
