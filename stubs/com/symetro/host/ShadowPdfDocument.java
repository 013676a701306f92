/*
 * Stand-in for Android's native PDF writer under Robolectric (a host gap): each page is a canvas on
 * a bitmap of the page's size, kept as deflated gray pixels when finished, and writeTo writes a PDF
 * with one image per page.
 */
package com.symetro.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DeflaterOutputStream;

/**
 * Renders each page onto a white ARGB bitmap and, on finishing it, keeps only deflated 8-bit gray
 * rows, so writeTo emits a PDF with one flat gray image per page, where Android's native writer
 * keeps drawn text and shapes as colour vector content.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    private final List<FinishedPage> pages = new ArrayList<>();
    private PdfDocument.Page currentPage;
    private Bitmap currentBitmap;
    private boolean closed;

    private static class FinishedPage {
        int width, height;
        byte[] gray; // deflated 8-bit gray rows
    }

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo pageInfo) {
        throwIfClosed();
        if (currentPage != null) throw new IllegalStateException("Previous page not finished!");
        // One pixel per point, so the stored image has 72 pixels per inch.
        currentBitmap = Bitmap.createBitmap(pageInfo.getPageWidth(), pageInfo.getPageHeight(), Bitmap.Config.ARGB_8888);
        currentBitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(currentBitmap);
        Rect content = pageInfo.getContentRect();
        if (content != null) {
            canvas.clipRect(content);
            canvas.translate(content.left, content.top);
        }
        try {
            Constructor<PdfDocument.Page> c = PdfDocument.Page.class
                    .getDeclaredConstructor(Canvas.class, PdfDocument.PageInfo.class);
            c.setAccessible(true);
            currentPage = c.newInstance(canvas, pageInfo);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return currentPage;
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        throwIfClosed();
        if (page == null) throw new IllegalArgumentException("page cannot be null");
        if (page != currentPage) throw new IllegalStateException("invalid page");
        int w = currentBitmap.getWidth(), h = currentBitmap.getHeight();
        int[] row = new int[w];
        byte[] gray = new byte[w];
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(bytes)) {
            for (int y = 0; y < h; y++) {
                currentBitmap.getPixels(row, 0, w, 0, y, w, 1);
                for (int x = 0; x < w; x++) {
                    int c = row[x];
                    // Alpha is dropped and each pixel is reduced to one luminance byte: pure red
                    // (255, 0, 0) gives 255*299/1000 = 76, and white gives 255.
                    gray[x] = (byte) ((Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000);
                }
                out.write(gray);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        FinishedPage finished = new FinishedPage();
        finished.width = w;
        finished.height = h;
        finished.gray = bytes.toByteArray();
        pages.add(finished);
        try {
            Method finish = PdfDocument.Page.class.getDeclaredMethod("finish");
            finish.setAccessible(true);
            finish.invoke(page);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        currentBitmap.recycle();
        currentBitmap = null;
        currentPage = null;
    }

    /** Writes the finished pages as a PDF, each page one gray image filling a page of its size in points. */
    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        throwIfClosed();
        if (currentPage != null) throw new IllegalStateException("Current page not finished!");
        PdfWriter pdf = new PdfWriter(out);
        int n = pages.size();
        pdf.header();
        pdf.object(1, "<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < n; i++) kids.append(3 + 3 * i).append(" 0 R ");
        pdf.object(2, "<< /Type /Pages /Kids [" + kids + "] /Count " + n + " >>");
        for (int i = 0; i < n; i++) {
            FinishedPage p = pages.get(i);
            int obj = 3 + 3 * i;
            pdf.object(obj, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + p.width + " " + p.height + "]"
                    + " /Resources << /XObject << /Im0 " + (obj + 2) + " 0 R >> >> /Contents " + (obj + 1) + " 0 R >>");
            byte[] content = ("q " + p.width + " 0 0 " + p.height + " 0 0 cm /Im0 Do Q\n").getBytes(StandardCharsets.US_ASCII);
            pdf.stream(obj + 1, "<< /Length " + content.length + " >>", content);
            pdf.stream(obj + 2, "<< /Type /XObject /Subtype /Image /Width " + p.width + " /Height " + p.height
                    + " /ColorSpace /DeviceGray /BitsPerComponent 8 /Filter /FlateDecode /Length " + p.gray.length + " >>", p.gray);
        }
        pdf.trailer(3 + 3 * n);
        out.flush();
    }

    @Implementation
    protected void close() {
        if (currentPage != null) throw new IllegalStateException("Current page not finished!");
        pages.clear();
        closed = true;
    }

    private void throwIfClosed() {
        if (closed) throw new IllegalStateException("document is closed!");
    }

    /** Writes numbered PDF objects and keeps their offsets for the cross-reference table. */
    private static class PdfWriter {
        private final OutputStream out;
        private final List<Long> offsets = new ArrayList<>();
        private long position;

        PdfWriter(OutputStream out) {
            this.out = out;
        }

        void header() throws IOException {
            write("%PDF-1.4\n".getBytes(StandardCharsets.US_ASCII));
            write(new byte[]{'%', (byte) 0xE2, (byte) 0xE3, (byte) 0xCF, (byte) 0xD3, '\n'});
        }

        void object(int number, String body) throws IOException {
            begin(number);
            text(body + "\nendobj\n");
        }

        void stream(int number, String dictionary, byte[] data) throws IOException {
            begin(number);
            text(dictionary + "\nstream\n");
            write(data);
            text("\nendstream\nendobj\n");
        }

        void trailer(int size) throws IOException {
            long xref = position;
            StringBuilder sb = new StringBuilder("xref\n0 " + size + "\n0000000000 65535 f \n");
            for (long offset : offsets) sb.append(String.format("%010d 00000 n \n", offset));
            sb.append("trailer\n<< /Size ").append(size).append(" /Root 1 0 R >>\nstartxref\n")
                    .append(xref).append("\n%%EOF\n");
            text(sb.toString());
        }

        private void begin(int number) throws IOException {
            offsets.add(position); // objects are written in number order, from 1
            text(number + " 0 obj\n");
        }

        private void text(String s) throws IOException {
            write(s.getBytes(StandardCharsets.US_ASCII));
        }

        private void write(byte[] b) throws IOException {
            out.write(b);
            position += b.length;
        }
    }
}
