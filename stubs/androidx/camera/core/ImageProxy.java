/*
 * Stand-in for CameraX's ImageProxy: one frame of the camera device stand-in, whose media image
 * has a single plane of luminance (Y8). Closing it lets ImageAnalysis hand on the next frame.
 */
package androidx.camera.core;

import android.graphics.ImageFormat;
import android.media.Image;

import java.nio.ByteBuffer;

/**
 * A final class here, whereas CameraX's ImageProxy is an interface.
 */
public final class ImageProxy implements AutoCloseable {
    private static final ImageInfo IMAGE_INFO = new ImageInfo();
    private final Image image;
    private final Runnable onClose;
    private boolean closed;

    ImageProxy(int width, int height, ByteBuffer luminance, Runnable onClose) {
        this.image = new LuminanceImage(width, height, luminance);
        this.onClose = onClose;
    }

    @ExperimentalGetImage
    public Image getImage() {
        return image;
    }

    public ImageInfo getImageInfo() {
        return IMAGE_INFO;
    }

    @Override
    public void close() {
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
        }
        image.close();
        onClose.run();
    }

    /**
     * The frames are taken upright, so no rotation is needed to read them.
     */
    public static final class ImageInfo {
        public int getRotationDegrees() {
            // Fixed at 0, unlike CameraX, where it follows the sensor and target rotation.
            return 0;
        }
    }

    private static final class LuminanceImage extends Image {
        private final int width;
        private final int height;
        private final long timestamp = System.nanoTime();
        private final Plane[] planes;

        LuminanceImage(int width, int height, ByteBuffer luminance) {
            this.width = width;
            this.height = height;
            this.planes = new Plane[]{new Plane() {
                @Override
                public int getRowStride() {
                    return width;
                }

                @Override
                public int getPixelStride() {
                    return 1;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return luminance;
                }
            }};
        }

        @Override
        public int getFormat() {
            // One Y8 plane, unlike CameraX analysis frames, which by default are YUV_420_888 with
            // three planes.
            return ImageFormat.Y8;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public Plane[] getPlanes() {
            return planes;
        }

        @Override
        public void close() {
        }
    }
}
