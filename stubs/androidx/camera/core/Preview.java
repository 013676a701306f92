/*
 * Stand-in for CameraX's Preview use case: the camera device stand-in shows no picture, so the
 * surface provider it is given stays unused.
 */
package androidx.camera.core;

public final class Preview extends UseCase {

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
    }

    public interface SurfaceProvider {
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
