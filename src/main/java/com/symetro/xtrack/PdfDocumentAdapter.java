/*
 * Hands a PDF file that is already written to the print framework: layout describes it as one
 * document and write copies it to the printer's destination.
 */
package com.symetro.xtrack;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The file is opened only when onWrite runs, not at construction, so it must exist and be complete
 * by the time the print framework asks for the write.
 */
public class PdfDocumentAdapter extends PrintDocumentAdapter {
    private final File file;

    public PdfDocumentAdapter(Context context, File file) {
        this.file = file;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        // The document is named after the file and is marked as a document. No page count is set
        // here.
        PrintDocumentInfo info = new PrintDocumentInfo.Builder(file.getName())
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .build();
        // Passing true reports the layout as changed on every call, so the framework follows each
        // layout pass with a fresh write.
        callback.onLayoutFinished(info, true);
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
        try (InputStream in = new FileInputStream(file);
             OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
            // The file is copied in 8 KB chunks. read returns -1 at the end of the file, which
            // ends the loop, and a read of zero bytes just writes nothing.
            byte[] buffer = new byte[8192];
            int size;
            while ((size = in.read(buffer)) >= 0) {
                out.write(buffer, 0, size);
            }
            // The whole file is reported as written whatever pages were asked for, because the
            // copy never looks at the pages argument.
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (IOException e) {
            // An I/O error while opening or copying is reported through the callback instead of
            // being thrown. Try-with-resources closes both streams either way.
            callback.onWriteFailed(e.getMessage());
        }
    }
}
