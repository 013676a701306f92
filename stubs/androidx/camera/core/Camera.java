/*
 * Stand-in for CameraX's Camera (a device): its control records the torch state that the app sets.
 */
package androidx.camera.core;

public final class Camera {
    private final CameraControl cameraControl = new CameraControl();

    public CameraControl getCameraControl() {
        return cameraControl;
    }

    public static final class CameraControl {
        private volatile boolean torch;

        public void enableTorch(boolean torch) {
            this.torch = torch;
        }

        public boolean isTorchEnabled() {
            return torch;
        }
    }
}
