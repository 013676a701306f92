/*
 * Runs a full-screen back-camera scanner that reads barcodes with ML Kit and hands one accepted
 * value to the USB code handler before it closes. onCreate reads preferences and arranges the
 * overlays, startCamera and bindPreview bind a preview and an analyzer, and BarcodeAnalyzer
 * gathers the reads from each frame into codeList. Once one value has been seen four times it goes
 * through checkData and checkLengthOfCode into codes, and then sendData forwards it. codeList,
 * codes, response and the sending flag are state shared across these steps. In import-config mode
 * only QR codes are read, no prefix or suffix is added, and MainActivity is started after sending.
 */
package com.symetro.xtrack.views.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ExperimentalGetImage;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.preference.PreferenceManager;

import com.symetro.xtrack.CodeMLKIT;
import com.symetro.xtrack.R;
import com.symetro.xtrack.decodercamera.Response;
import com.symetro.xtrack.helpers.DefaultValues;
import com.symetro.xtrack.helpers.Helpers;
import com.symetro.xtrack.services.SoftTriggerService;
import com.symetro.xtrack.services.UsbService;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CameraActivity extends AppCompatActivity {
    Context context;
    /**
     * True when the activity is launched with the ImportConfig extra; it switches scanning to QR
     * only, hides the aiming overlays and skips the prefix and suffix.
     */
    boolean isImportConfig;
    private Response response;
    /**
     * Set once a length-checked value has been queued in codes; checkData ignores every later
     * response while it is true.
     */
    private boolean sending;
    /**
     * Taken from the centre_preference setting; when true, only barcodes whose vertical middle
     * falls inside the band checked by isCenter are kept.
     */
    private boolean camera_center;
    private ImageButton btn_flash;
    boolean hasNoCode = false;
    boolean statusFlash = false;
    /**
     * Starts as a fraction (the preference percentage divided by 100) and, in centre mode, is
     * turned into the pixel height of the band used by isCenter.
     */
    private float hCenter;
    private SharedPreferences prefs;
    Camera camera;
    PreviewView previewView;
    /**
     * Values that passed the length check; sendData forwards only the first of them.
     */
    public ArrayList<String> codes;
    private ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    ExecutorService cameraExecutor;
    public ProcessCameraProvider cameraProvider;
    /**
     * Reads gathered across consecutive frames; it is replaced by an empty list when a frame has
     * no barcode, when scanning fails, or when a value is accepted.
     */
    public List<CodeMLKIT> codeList;

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private final static int PERMISSION_ALL = 10;

    private final static String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        WindowCompat.enableEdgeToEdge(getWindow());
        isImportConfig = getIntent().getBooleanExtra("ImportConfig", false);
        context = this;
        View centerline = findViewById(R.id.crosshair);
        btn_flash = findViewById(R.id.btn_flash);
        previewView = findViewById(R.id.viewFinder);
        View center = findViewById(R.id.center);
        View qrCodeCorner = findViewById(R.id.qr_code_corner);
        codeList = new ArrayList<>();

        // If any permission is missing, the camera starts from onRequestPermissionsResult instead;
        // the provider future for that path is set in onResume.
        if (!hasPermissions(this, PERMISSIONS)) {
            requestPermissions(PERMISSIONS, PERMISSION_ALL);
        } else {
            cameraProviderFuture = ProcessCameraProvider.getInstance(this);
            startCamera();
        }
        // The soft trigger service is stopped while scanning and is started again in onDestroy.
        stopService(new Intent(this, SoftTriggerService.class));
        response = new Response();
        sending = false;

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        camera_center = prefs.getBoolean("centre_preference", DefaultValues.getDefaultCenterCamera());
        // The preference is a percentage: for example, 30 gives 0.3 here, which is later scaled by
        // the screen height.
        hCenter = ((float) prefs.getInt("edt_hauteur_centre_preference", DefaultValues.getDefaultHeightCamera())) / 100;

        boolean hasFlash = getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        // Without a torch the flash button is hidden, and the dialog's OK button closes the
        // activity.
        if (!hasFlash) {
            btn_flash.setVisibility(View.INVISIBLE);
            AlertDialog alert = new AlertDialog.Builder(CameraActivity.this).create();
            alert.setTitle(getResources().getString(R.string.error));
            alert.setMessage(getResources().getString(R.string.no_torch));
            alert.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (dialog, which) -> finish());
            alert.show();
        }

        btn_flash.setOnClickListener(v -> {
            statusFlash = !statusFlash;
            switchFlashLight(statusFlash);
        });
        // In line mode the band overlay is hidden and the crosshair is shown. In centre mode the
        // band view is sized to hCenter pixels, for example 0.3 × 2000 px display height = 600 px,
        // the same height isCenter uses.
        if (!camera_center) {
            center.setVisibility(View.INVISIBLE);
            centerline.setVisibility(View.VISIBLE);
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            float height = displayMetrics.heightPixels;
            hCenter = (int) (hCenter * height);
            ViewGroup.LayoutParams param = center.getLayoutParams();
            param.height = (int) hCenter;
            center.setLayoutParams(param);
            center.requestLayout();
            centerline.setVisibility(View.INVISIBLE);
        }
        // Import mode hides both aiming aids and sets the QR corner frame's width and height to
        // 1.5 times its measured width, so the frame stays square.
        if (isImportConfig) {
            center.setVisibility(View.INVISIBLE);
            centerline.setVisibility(View.INVISIBLE);
            ViewGroup.LayoutParams params = qrCodeCorner.getLayoutParams();
            qrCodeCorner.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            params.width = (int) (qrCodeCorner.getMeasuredWidth() * 1.5);
            params.height = (int) (qrCodeCorner.getMeasuredWidth() * 1.5);
            qrCodeCorner.setLayoutParams(params);
            qrCodeCorner.requestLayout();
        } else {
            qrCodeCorner.setVisibility(View.GONE);
        }
        // Single thread on which analyze runs; it is shut down in onDestroy. bindPreview only runs
        // later, from the future's listener posted to the main thread after onCreate returns, so
        // the executor exists by then.
        cameraExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * The torch changes only once a camera is bound, but the icon is updated regardless; it shows
     * the light-on image while the torch is off.
     */
    public void switchFlashLight(boolean status) {
        if (camera != null) {
            camera.getCameraControl().enableTorch(status);
        }
        btn_flash.setImageResource(!status ? (R.drawable._cc_light_on_small) : (R.drawable._cc_light_off_small));
    }

    /**
     * Returns true when the context or the list is null, and returns false as soon as one
     * permission is not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_ALL:
                // If request is cancelled, the result arrays are empty.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    startCamera();
                } else
                    Toast.makeText(getApplicationContext(), getString(R.string.camera_permission_refused), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Resets codes. Then, once the provider future completes on the main thread, it unbinds any
     * earlier use cases before binding new ones. A failed future is swallowed, which leaves the
     * preview blank.
     */
    private void startCamera() {
        codes = new ArrayList<>();
        cameraProviderFuture.addListener(() -> {
            try {
                cameraProvider = cameraProviderFuture.get();
                cameraProvider.unbindAll();
                bindPreview(cameraProvider);
            } catch (ExecutionException | InterruptedException ignored) {
            }
        }, ContextCompat.getMainExecutor(this));
    }

    /**
     * Binds a back-camera preview and an analyzer to this activity's lifecycle, and keeps the
     * returned Camera so the torch can be controlled.
     */
    void bindPreview(@NonNull ProcessCameraProvider cameraProvider) {
        Preview preview = new Preview.Builder().build();

        CameraSelector cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                .build();

        previewView.setImplementationMode(PreviewView.ImplementationMode.PERFORMANCE);
        previewView.setScaleType(PreviewView.ScaleType.FILL_CENTER);
        preview.setSurfaceProvider(previewView.getSurfaceProvider());

        // Only the latest frame is kept while analysis is busy, so slow decoding drops frames
        // instead of queueing them.
        ImageAnalysis imageAnalysis =
                new ImageAnalysis.Builder()
                        .setTargetResolution(new Size(1080, 1920)) // 9 /16
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .build();
        // Import mode reads QR codes only; otherwise the formats come from the per-code
        // preferences.
        if (isImportConfig) {
            imageAnalysis.setAnalyzer(cameraExecutor, new BarcodeAnalyzer(
                    new BarcodeScannerOptions.Builder()
                            .setBarcodeFormats(
                                    Barcode.FORMAT_QR_CODE)
                            .build()));
        } else {
            imageAnalysis.setAnalyzer(cameraExecutor, new BarcodeAnalyzer(setParameters()));
        }

        camera = cameraProvider.bindToLifecycle(this, cameraSelector, imageAnalysis,
                preview);
    }

    /**
     * Maps each enabled c_<name>_enable preference, for the names in the 1D and 2D arrays, to an
     * ML Kit format. Names that match no branch add nothing.
     */
    public BarcodeScannerOptions setParameters() {
        String[] codes_1d = getResources().getStringArray(R.array.codes_1d);
        String[] codes_2d = getResources().getStringArray(R.array.codes_2d);
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < codes_1d.length; i++) {
            boolean codeEnable = prefs.getBoolean("c_" + codes_1d[i] + "_enable", DefaultValues.getDefaultCodeEnable());
            Log.i(Helpers.TAG, "CAMERA" + codes_1d[i] + " enabled : " + codeEnable);
            if (codeEnable) {
                if (codes_1d[i].equals("code39")) {
                    list.add(Barcode.FORMAT_CODE_39);
                } else if (codes_1d[i].equals("code128")) {
                    list.add(Barcode.FORMAT_CODE_128);
                } else if (codes_1d[i].equals("code93")) {
                    list.add(Barcode.FORMAT_CODE_93);
                } else if (codes_1d[i].equals("ean8")) {
                    list.add(Barcode.FORMAT_EAN_8);
                } else if (codes_1d[i].equals("ean13")) {
                    list.add(Barcode.FORMAT_EAN_13);
                } else if (codes_1d[i].equals("codeitf")) {
                    list.add(Barcode.FORMAT_ITF);
                }
            }
        }
        for (int i = 0; i < codes_2d.length; i++) {
            boolean codeEnable = prefs.getBoolean("c_" + codes_2d[i] + "_enable", DefaultValues.getDefaultCodeEnable());
            if (codeEnable) {
                if (codes_2d[i].equals("aztec")) {
                    list.add(Barcode.FORMAT_AZTEC);
                }
                if (codes_2d[i].equals("pdf417")) {
                    list.add(Barcode.FORMAT_PDF417);
                }
                if (codes_2d[i].equals("data_matrix")) {
                    list.add(Barcode.FORMAT_DATA_MATRIX);
                }
                if (codes_2d[i].equals("qr")) {
                    list.add(Barcode.FORMAT_QR_CODE);
                }
            }
        }
        // The builder takes a first format plus varargs, so each list size gets its own call. With
        // no format enabled, or more than ten, every format is scanned. For example, enabling only
        // code128 and qr gives [CODE_128, QR_CODE] and case 2.
        switch (list.size()) {
            case 1:
                return new BarcodeScannerOptions.Builder().setBarcodeFormats(list.get(0)).build();
            case 2:
                return new BarcodeScannerOptions.Builder().setBarcodeFormats(list.get(0), list.get(1)).build();
            case 3:
                return new BarcodeScannerOptions.Builder().setBarcodeFormats(list.get(0), list.get(1),
                        list.get(2)).build();
            case 4:
                return new BarcodeScannerOptions.Builder().setBarcodeFormats(list.get(0), list.get(1),
                        list.get(2), list.get(3)).build();
            case 5:
                return new BarcodeScannerOptions.Builder().setBarcodeFormats(list.get(0), list.get(1),
                        list.get(2), list.get(3), list.get(4)).build();
            case 6:
                return new BarcodeScannerOptions.Builder().setBarcodeFormats(list.get(0), list.get(1),
                        list.get(2), list.get(3), list.get(4), list.get(5)).build();
            case 7:
                return new BarcodeScannerOptions.Builder().setBarcodeFormats(list.get(0), list.get(1),
                        list.get(2), list.get(3), list.get(4), list.get(5), list.get(6)).build();
            case 8:
                return new BarcodeScannerOptions.Builder().setBarcodeFormats(list.get(0), list.get(1),
                        list.get(2), list.get(3), list.get(4), list.get(5), list.get(6), list.get(7)).build();
            case 9:
                return new BarcodeScannerOptions.Builder().setBarcodeFormats(list.get(0), list.get(1),
                        list.get(2), list.get(3), list.get(4), list.get(5), list.get(6), list.get(7),
                        list.get(8)).build();
            case 10:
                return new BarcodeScannerOptions.Builder().setBarcodeFormats(list.get(0), list.get(1),
                        list.get(2), list.get(3), list.get(4), list.get(5), list.get(6), list.get(7),
                        list.get(8), list.get(9)).build();
            default:
                return new BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS).build();
        }
    }

    /**
     * Each analyzer owns one ML Kit client, built from the options chosen in bindPreview.
     */
    private class BarcodeAnalyzer implements ImageAnalysis.Analyzer {
        BarcodeScanner scanner;

        BarcodeAnalyzer(BarcodeScannerOptions options) {
            this.scanner = BarcodeScanning.getClient(options);
        }

        @Override
        @ExperimentalGetImage
        public void analyze(@NonNull ImageProxy imageProxy) {
            // The frame's media image must be non-null. The rotation is passed along so the
            // scanner sees the frame upright.
            InputImage image =
                    InputImage.fromMediaImage(Objects.requireNonNull(imageProxy.getImage()), imageProxy.getImageInfo()
                            .getRotationDegrees());
            this.scanner.process(image)
                    .addOnSuccessListener(barcodes -> {
                        // Each barcode in a frame adds one read. A frame with none restarts the
                        // count, so the reads that lead to acceptance must come from consecutive
                        // frames that all contain a barcode.
                        if (barcodes.size() > 0 && !hasNoCode) {
                            for (Barcode barcode : barcodes) {
                                int[] coordinates = new int[8];
                                Point[] corners = barcode.getCornerPoints();
                                String displayValue = barcode.getDisplayValue();
                                int format = barcode.getFormat();
                                // The corners are flattened into x,y pairs in order; isCenter uses
                                // the y values of corners 0 and 2.
                                coordinates[0] = Objects.requireNonNull(corners)[0].x;
                                coordinates[1] = corners[0].y;
                                coordinates[2] = corners[1].x;
                                coordinates[3] = corners[1].y;
                                coordinates[4] = corners[2].x;
                                coordinates[5] = corners[2].y;
                                coordinates[6] = corners[3].x;
                                coordinates[7] = corners[3].y;
                                // In centre mode, reads outside the band are dropped without
                                // resetting the count.
                                if (camera_center) {
                                    if (isCenter(coordinates))
                                        codeList.add(new CodeMLKIT(displayValue, format));
                                } else {
                                    codeList.add(new CodeMLKIT(displayValue, format));
                                }
                            }
                        } else {
                            codeList = new ArrayList<>();
                        }
                    })
                    .addOnFailureListener(e -> {
                        Log.e("Result", e.getMessage());
                        codeList = new ArrayList<>();
                    })
                    .addOnCompleteListener(task -> {
                        // A code is accepted once it was read four times
                        if (codeList.size() >= 4) {
                            List<String> values = new ArrayList<>();
                            for (CodeMLKIT code : codeList) {
                                values.add(code.value);
                            }
                            for (CodeMLKIT code : codeList) {
                                // A value is accepted when it appears exactly four times. For
                                // example, with reads A, A, B, A, the size is 4 but A counts 3, so
                                // nothing happens. The next read of A makes 4, so A is added to
                                // response, the list is cleared, and checkData runs.
                                if (Collections.frequency(values, code.value) == 4) {
                                    codeList = new ArrayList<>();
                                    response.addValue(code);
                                    checkData(response);
                                    break;
                                }
                            }
                        }
                        // Closing the proxy in the completion listener, after either success or
                        // failure, lets CameraX deliver the next frame; a proxy left open would
                        // stop the analysis.
                        imageProxy.close();
                    });
        }
    }

    /**
     * Takes the mean y of corners 0 and 2 and checks that it lies within hCenter/2 of row 960,
     * inclusive. For example, hCenter 600 gives the range 660 to 1260.
     */
    public boolean isCenter(int[] coordinates) {
        float height = hCenter;
        int max = 960 + (int) height / 2;
        int min = 960 - (int) height / 2;
        int cy;
        cy = (coordinates[1] + coordinates[5]) / 2;
        return cy >= min && cy <= max;
    }

    @Override
    protected void onPause() {
        Log.i("CAMERA ACTIVITY", " onPause()");
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.i("CAMERA ACTIVITY", " onStop()");
        super.onStop();
        // Any stop, such as leaving the screen, ends the activity and removes its task, so the
        // next scan starts again from onCreate.
        finishAndRemoveTask();
    }

    @Override
    protected void onResume() {
        Log.i("CAMERA ACTIVITY", " onResume()");
        super.onResume();
        // Refreshes the provider future. On the path where permissions were missing in onCreate,
        // this is the future that startCamera later listens on.
        cameraProviderFuture = ProcessCameraProvider.getInstance(this);
    }

    @Override
    protected void onDestroy() {
        // Restarts the trigger service that onCreate stopped.
        startForegroundService(new Intent(this, SoftTriggerService.class));
        super.onDestroy();
        cameraExecutor.shutdown();
        finishAndRemoveTask();
    }

    /**
     * Releases the camera, then builds the output on a new thread and passes it to the USB code
     * handler, tagged as camera input. Only codes.get(0) is sent.
     */
    private void sendData() {
        cameraProvider.unbindAll();
        Runnable processCode = new Runnable() {
            @Override
            public void run() {
                String code = codes.get(0);
                boolean prefixEnable = prefs.getBoolean("enable_prefix", DefaultValues.getDefaultEnablePrefix());
                String prefix = prefs.getString("prefix", DefaultValues.getDefaultPrefix());
                boolean suffixEnable = prefs.getBoolean("enable_suffix", DefaultValues.getDefaultEnableSuffix());
                String suffix = prefs.getString("suffix", DefaultValues.getDefaultSuffix());
                // Outside import mode, the prefix and suffix are added when enabled; for example,
                // prefix "A", code "123" and suffix "Z" give "A123Z". In import mode the raw value
                // is sent.
                String final_code = (isImportConfig) ? code : (prefixEnable ? prefix : "") + code + (suffixEnable ? suffix : "");
                UsbService.getCodeHandler().handlingCode(final_code, Helpers.CAMERA);
            }
        };
        new Thread(processCode).start();
        // Import mode returns to MainActivity; both paths then close this activity and its task.
        if (isImportConfig) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finishAndRemoveTask();
    }

    /**
     * Reads the minimum and maximum length preferences for the code's format. Formats that match
     * no case keep 0 and 0, which accepts a value of any length.
     */
    private void checkLengthOfCode(CodeMLKIT code) {
        int size_min = 0;
        int size_max = 0;
        boolean lengthOfCodeisUp = false;
        switch (code.type) {
            case Barcode.FORMAT_AZTEC:
                size_min = prefs.getInt("c_aztec_min_size", DefaultValues.getDefaultSizeCode("aztec", true, true));
                size_max = prefs.getInt("c_aztec_max_size", DefaultValues.getDefaultSizeCode("aztec", true, false));
                break;
            case Barcode.FORMAT_PDF417:
                size_min = prefs.getInt("c_pdf417_min_size", DefaultValues.getDefaultSizeCode("pdf417", true, true));
                size_max = prefs.getInt("c_pdf417_max_size", DefaultValues.getDefaultSizeCode("pdf417", true, false));
                break;
            case Barcode.FORMAT_DATA_MATRIX:
                size_min = prefs.getInt("c_data_matrix_min_size", DefaultValues.getDefaultSizeCode("data_matrix", true, true));
                size_max = prefs.getInt("c_data_matrix_max_size", DefaultValues.getDefaultSizeCode("data_matrix", true, false));
                break;
            case Barcode.FORMAT_QR_CODE:
                size_min = prefs.getInt("c_qr_min_size", DefaultValues.getDefaultSizeCode("qr", true, true));
                size_max = prefs.getInt("c_qr_max_size", DefaultValues.getDefaultSizeCode("qr", true, false));
                break;
            case Barcode.FORMAT_CODE_93:
                size_min = prefs.getInt("c_code93_min_size", DefaultValues.getDefaultSizeCode("code93", false, true));
                size_max = prefs.getInt("c_code93_max_size", DefaultValues.getDefaultSizeCode("code93", false, false));
                break;
            case Barcode.FORMAT_ITF:
                size_min = prefs.getInt("c_codeitf_min_size", DefaultValues.getDefaultSizeCode("codeitf", false, true));
                size_max = prefs.getInt("c_codeitf_max_size", DefaultValues.getDefaultSizeCode("codeitf", false, false));
                break;
            case Barcode.FORMAT_CODE_128:
                size_min = prefs.getInt("c_code128_min_size", DefaultValues.getDefaultSizeCode("code128", false, true));
                size_max = prefs.getInt("c_code128_max_size", DefaultValues.getDefaultSizeCode("code128", false, false));
                break;
            case Barcode.FORMAT_CODE_39:
                size_min = prefs.getInt("c_code39_min_size", DefaultValues.getDefaultSizeCode("code39", false, true));
                size_max = prefs.getInt("c_code39_max_size", DefaultValues.getDefaultSizeCode("code39", false, false));
                break;
        }
        // A negative minimum counts as 0.
        if (code.value.length() >= Math.max(size_min, 0)) {
            lengthOfCodeisUp = true;
        }
        // A maximum of 0 means no upper bound. For example, with min 4 and max 10, "12345678"
        // (length 8) is queued and "123" is not; with max 0, any value of at least 4 characters is
        // queued.
        if (size_max != 0) {
            if (lengthOfCodeisUp && code.value.length() <= size_max) {
                codes.add(code.value);
                sending = true;
            }
        } else {
            if (lengthOfCodeisUp) {
                codes.add(code.value);
                sending = true;
            }
        }
    }

    /**
     * Length-checks every value gathered in response, and sends once at least one of them passes.
     * After sending is set, later calls do nothing, so only one send happens per activity.
     */
    private void checkData(Response response) {
        if (response.get_barcodes().size() > 0 && !sending) {
            for (int i = 0; i < response.get_barcodes().size(); i++) {
                checkLengthOfCode(response.get_barcodes().get(i));
            }
            if (codes.size() > 0) {
                sendData();
            }
        }
    }
}
