/*
 * Stand-in for the system print service under Robolectric (a host gap): print() drives the adapter
 * through onStart, onLayout, onWrite of all pages and onFinish, writing the printout to the file
 * <job name> in the directory named by the system property "print.dir" (default target/print).
 */
package com.symetro.host;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintJobId;
import android.print.PrintJobInfo;
import android.print.PrintManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;

/**
 * Runs the whole job inside print(), with no dialog or preview, where the system print service
 * shows its UI and drives the adapter asynchronously; every page goes to a file rather than to a
 * printer.
 */
@Implements(PrintManager.class)
public class ShadowPrintManager {
    @RealObject
    private PrintManager realManager;

    @Implementation
    protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
        File dir = new File(System.getProperty("print.dir", "target/print"));
        dir.mkdirs();
        File file = new File(dir, printJobName);
        PrintAttributes printAttributes = withPrinterDefaults(attributes);
        PrintJobInfo info = new PrintJobInfo();
        info.setId(new PrintJobId());
        info.setLabel(printJobName);
        info.setAttributes(printAttributes);
        info.setState(PrintJobInfo.STATE_STARTED);
        CancellationSignal signal = new CancellationSignal();

        ParcelFileDescriptor[] output = new ParcelFileDescriptor[1];
        PrintDocumentAdapter.WriteResultCallback written = new PrintDocumentAdapter.WriteResultCallback() {
            @Override
            public void onWriteFinished(PageRange[] pages) {
                end(PrintJobInfo.STATE_COMPLETED);
            }

            @Override
            public void onWriteFailed(CharSequence error) {
                end(PrintJobInfo.STATE_FAILED);
            }

            @Override
            public void onWriteCancelled() {
                end(PrintJobInfo.STATE_CANCELED);
            }

            private void end(int state) {
                try {
                    output[0].close();
                } catch (IOException ignored) {
                }
                if (state != PrintJobInfo.STATE_COMPLETED) file.delete();
                info.setState(state);
                documentAdapter.onFinish();
            }
        };

        PrintDocumentAdapter.LayoutResultCallback laidOut = new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo documentInfo, boolean changed) {
                info.setDocumentInfo(documentInfo);
                try {
                    output[0] = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_WRITE_ONLY
                            | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE);
                } catch (IOException e) {
                    onLayoutFailed(e.getMessage());
                    return;
                }
                documentAdapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, output[0], signal, written);
            }

            @Override
            public void onLayoutFailed(CharSequence error) {
                info.setState(PrintJobInfo.STATE_FAILED);
                documentAdapter.onFinish();
            }

            @Override
            public void onLayoutCancelled() {
                info.setState(PrintJobInfo.STATE_CANCELED);
                documentAdapter.onFinish();
            }
        };

        Bundle extras = new Bundle();
        extras.putBoolean(PrintDocumentAdapter.EXTRA_PRINT_PREVIEW, false);
        // If the adapter calls back at once, onStart, onLayout, onWrite and onFinish all run
        // before print returns. An adapter that calls back later finishes the job after print has
        // returned.
        documentAdapter.onStart();
        documentAdapter.onLayout(null, printAttributes, signal, laidOut, extras);

        try {
            Constructor<PrintJob> constructor = PrintJob.class.getDeclaredConstructor(PrintJobInfo.class, PrintManager.class);
            constructor.setAccessible(true);
            return constructor.newInstance(info, realManager);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** Fills in what the chosen printer would: A4, 300 dpi, colour, no margins. */
    private static PrintAttributes withPrinterDefaults(PrintAttributes attributes) {
        PrintAttributes.Builder builder = new PrintAttributes.Builder();
        PrintAttributes given = attributes != null ? attributes : new PrintAttributes.Builder().build();
        builder.setMediaSize(given.getMediaSize() != null ? given.getMediaSize() : PrintAttributes.MediaSize.ISO_A4);
        builder.setResolution(given.getResolution() != null ? given.getResolution()
                : new PrintAttributes.Resolution("default", "300 dpi", 300, 300));
        builder.setMinMargins(given.getMinMargins() != null ? given.getMinMargins() : PrintAttributes.Margins.NO_MARGINS);
        builder.setColorMode(given.getColorMode() != 0 ? given.getColorMode() : PrintAttributes.COLOR_MODE_COLOR);
        if (given.getDuplexMode() != 0) builder.setDuplexMode(given.getDuplexMode());
        return builder.build();
    }
}
