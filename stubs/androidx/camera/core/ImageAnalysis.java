/*
 * Stand-in for CameraX's ImageAnalysis use case over a camera device stand-in: while bound it hands
 * the pictures named by the system property camerax.frames (PNG or JPEG paths separated by
 * File.pathSeparator) to the analyzer on its executor, one at a time, the next once the last is
 * closed, in a loop.
 */
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.Size;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;
    public static final String FRAMES = "camerax.frames";

    private Executor executor;
    private Analyzer analyzer;
    private List<Frame> frames;
    private int next;
    /**
     * Counts bindings, so a frame closed after an unbind does not restart the delivery.
     */
    private int binding;

    private ImageAnalysis() {
    }

    public synchronized void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    /**
     * Called by ProcessCameraProvider when it binds this use case.
     */
    public synchronized void start() {
        frames = new ArrayList<>();
        for (String path : System.getProperty(FRAMES, "").split(File.pathSeparator)) {
            if (path.isEmpty()) {
                continue;
            }
            try (InputStream in = new FileInputStream(path)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    frames.add(new Frame(bitmap));
                }
            } catch (IOException e) {
                Log.w("ImageAnalysis", "no frame " + path, e);
            }
        }
        next = 0;
        deliver(++binding);
    }

    /**
     * Called by ProcessCameraProvider when it unbinds this use case.
     */
    public synchronized void stop() {
        frames = null;
        binding++;
    }

    private synchronized void deliver(int forBinding) {
        if (forBinding != binding || frames == null || frames.isEmpty() || analyzer == null) {
            return;
        }
        Frame frame = frames.get(next++ % frames.size());
        ImageProxy proxy = new ImageProxy(frame.width, frame.height, frame.luminance.duplicate(),
                () -> deliver(forBinding));
        Analyzer target = analyzer;
        try {
            executor.execute(() -> target.analyze(proxy));
        } catch (RejectedExecutionException e) {
            frames = null;
        }
    }

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    /**
     * One picture of the camera: width × height luminance bytes, row after row.
     */
    private static final class Frame {
        final int width;
        final int height;
        final ByteBuffer luminance;

        Frame(Bitmap bitmap) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            luminance = ByteBuffer.allocateDirect(pixels.length);
            for (int pixel : pixels) {
                int r = (pixel >> 16) & 0xff, g = (pixel >> 8) & 0xff, b = pixel & 0xff;
                luminance.put((byte) ((299 * r + 587 * g + 114 * b) / 1000));
            }
            luminance.flip();
        }
    }

    public static final class Builder {
        public Builder setTargetResolution(Size resolution) {
            return this;
        }

        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
