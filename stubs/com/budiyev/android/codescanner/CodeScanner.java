// Stand-in for the scanner of the code-scanner library (com.budiyev), which no registry here serves: the members that
// ui/ScanFragment and features/qrscanner/QRCodeScannerScreen call. There is no camera here (so the error callback is
// never called): the camera's picture is the image file that the system property
// camera.image names. Each start of the preview reads it on the scanner's decoder thread, decodes a code in it with
// zxing and hands that to the decode callback there, once, as the library's single-scan mode does; with no property,
// no file or no code in the picture, nothing is decoded.
package com.budiyev.android.codescanner;

import android.content.Context;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public final class CodeScanner {
    private static final String CAMERA_IMAGE = "camera.image";

    private boolean autoFocusEnabled = true;
    private boolean autoFocusButtonVisible = true;
    private ScanMode scanMode = ScanMode.SINGLE;
    private volatile DecodeCallback decodeCallback;
    private volatile Thread decoder;
    private ErrorCallback errorCallback;

    public CodeScanner(Context context, CodeScannerView view) {
    }

    public boolean isAutoFocusEnabled() {
        return autoFocusEnabled;
    }

    public void setAutoFocusEnabled(boolean enabled) {
        autoFocusEnabled = enabled;
    }

    public boolean isAutoFocusButtonVisible() {
        return autoFocusButtonVisible;
    }

    public void setAutoFocusButtonVisible(boolean visible) {
        autoFocusButtonVisible = visible;
    }

    public ScanMode getScanMode() {
        return scanMode;
    }

    public void setScanMode(ScanMode mode) {
        scanMode = mode;
    }

    public void setDecodeCallback(DecodeCallback callback) {
        decodeCallback = callback;
    }

    /** Kept for a camera failure: with no camera, none comes. */
    public void setErrorCallback(ErrorCallback callback) {
        errorCallback = callback;
    }

    /** Starts the camera preview: the picture of camera.image is read and decoded on the decoder thread. */
    public void startPreview() {
        String image = System.getProperty(CAMERA_IMAGE);
        if (image == null || image.isEmpty()) {
            return;
        }
        Thread thread = new Thread(() -> decode(new File(image)), "cs-decoder");
        decoder = thread;
        thread.start();
    }

    /** Stops the preview and releases the camera: a decoding still under way hands on nothing. */
    public void releaseResources() {
        decoder = null;
    }

    private void decode(File file) {
        Result result;
        try {
            BufferedImage picture = ImageIO.read(file);
            if (picture == null) {
                return;
            }
            int width = picture.getWidth();
            int height = picture.getHeight();
            int[] pixels = picture.getRGB(0, 0, width, height, null, 0, width);
            result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        } catch (IOException | NotFoundException e) {
            return;
        }
        DecodeCallback callback = decodeCallback;
        if (callback != null && decoder == Thread.currentThread()) {
            callback.onDecoded(result);
        }
    }
}
