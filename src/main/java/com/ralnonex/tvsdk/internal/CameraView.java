package com.ralnonex.tvsdk.internal;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.util.Size;
import android.view.Gravity;
import android.view.Surface;
import android.widget.FrameLayout;

import com.ralnonex.tvsdk.R;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Semaphore;

/**
 * Camera2 preview on a PreviewView. The camera opens on a background thread once the preview
 * texture exists and closes when the view leaves its window. With the frame stream on, every
 * preview frame goes to the frame listener; otherwise takePicture runs the focus and precapture
 * sequence and hands the still, as the sensor took it, to the capture listener.
 */
public class CameraView extends FrameLayout {

    final Semaphore cameraOpenCloseLock = new Semaphore(1);
    final Object cameraLock = new Object();
    final Object lock = new Object();
    final CameraDeviceStateCallback stateCallback = new CameraDeviceStateCallback(this);
    final PreviewCaptureCallback captureCallback = new PreviewCaptureCallback(this);
    final PreviewView textureView;

    CameraDevice cameraDevice;
    CameraCaptureSession captureSession;
    CaptureRequest.Builder previewRequestBuilder;
    CaptureRequest previewRequest;
    String cameraId;
    Handler backgroundHandler;
    Surface previewSurface;
    Size previewSize;
    int viewWidth;
    /**
     * 0 preview, 1 waiting for the focus lock, 2 waiting for precapture, 3 waiting for the end of
     * precapture, 4 picture taken.
     */
    int captureState = 0;
    FrameListener frameListener;
    ImageCaptureListener imageCaptureListener;

    private HandlerThread backgroundThread;
    private ImageReader imageReader;
    private CameraFacing facing = CameraFacing.BACK;
    private boolean frameStreamEnabled;
    private boolean autoFocus;
    private boolean flash;
    private int imageFormat = ImageFormat.JPEG;
    private int maxImages = 2;
    private int previewWidth = 1920;
    private int previewHeight = 1080;
    private int pictureWidth = 1920;
    private int pictureHeight = 1080;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new PreviewView(context);
        // The preview covers the view from its top left, so the card frame's position maps straight onto a still.
        textureView.setStretchToFill(true);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.START));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
        textureView.setSurfaceTextureListener(new CameraTextureListener(this));
        if (textureView.isAvailable()) {
            openCamera(textureView.getWidth(), textureView.getHeight());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        closeCamera();
        backgroundThread.quitSafely();
        super.onDetachedFromWindow();
    }

    /**
     * Picks the first camera with the facing, sizes the preview and the image reader, then opens
     * the camera on the background thread.
     */
    void openCamera(int width, int height) {
        CameraManager manager = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
        try {
            int lens = facing == CameraFacing.FRONT ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
            cameraId = null;
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                if (!Integer.valueOf(lens).equals(characteristics.get(CameraCharacteristics.LENS_FACING))) {
                    continue;
                }
                StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                synchronized (lock) {
                    previewSize = chooseSize(map.getOutputSizes(SurfaceTexture.class), previewWidth, previewHeight);
                }
                Size size = frameStreamEnabled ? previewSize : chooseSize(map.getOutputSizes(imageFormat), pictureWidth, pictureHeight);
                imageReader = ImageReader.newInstance(size.getWidth(), size.getHeight(), imageFormat, maxImages);
                imageReader.setOnImageAvailableListener(frameStreamEnabled ? new CameraImageListener(this) : new CameraImageSaver(this), backgroundHandler);
                flash &= Boolean.TRUE.equals(characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE));
                cameraId = id;
                break;
            }
            if (cameraId == null) {
                throw new IllegalStateException(getContext().getString(R.string.camera_not_found));
            }
            // The sensor is landscape and the screen portrait, so the ratio is turned.
            textureView.setSize(previewSize.getHeight(), previewSize.getWidth());
            configureTransform(width, height);
            backgroundHandler.post(new CameraOpenTask(this, getContext()));
        } catch (Exception e) {
            fail(e.getLocalizedMessage());
        }
    }

    /**
     * The smallest size that covers the wanted one, or the largest when none does.
     */
    private static Size chooseSize(Size[] choices, int width, int height) {
        SizeComparator byArea = new SizeComparator();
        Size best = null;
        for (Size option : choices) {
            if (option.getWidth() >= width && option.getHeight() >= height && (best == null || byArea.compare(option, best) < 0)) {
                best = option;
            }
        }
        return best != null ? best : Collections.max(Arrays.asList(choices), byArea);
    }

    /**
     * The preview keeps its portrait layout: only the width preview frames are scaled to is kept.
     */
    void configureTransform(int width, int height) {
        synchronized (lock) {
            viewWidth = width;
        }
    }

    /**
     * Starts a session for the preview surface, and for the image reader too when frames stream.
     */
    void createPreviewSession() {
        try {
            synchronized (cameraLock) {
                if (previewSurface == null) {
                    SurfaceTexture texture = textureView.getSurfaceTexture();
                    texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
                    previewSurface = new Surface(texture);
                }
                captureState = 0;
                previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                previewRequestBuilder.addTarget(previewSurface);
                previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, flash ? CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH : CaptureRequest.CONTROL_AE_MODE_ON);
                List<Surface> surfaces = new ArrayList<>(Collections.singletonList(previewSurface));
                if (frameStreamEnabled) {
                    previewRequestBuilder.addTarget(imageReader.getSurface());
                    surfaces.add(imageReader.getSurface());
                }
                cameraDevice.createCaptureSession(surfaces, new SessionConfigCallback(this), backgroundHandler);
            }
        } catch (Exception e) {
            fail(e.getLocalizedMessage());
        }
    }

    private void closeCamera() {
        try {
            cameraOpenCloseLock.acquire();
            if (captureSession != null) {
                captureSession.close();
                captureSession = null;
            }
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
            if (imageReader != null) {
                imageReader.close();
                imageReader = null;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            cameraOpenCloseLock.release();
        }
    }

    /**
     * Takes a still: locks the focus first when auto focus is on, else starts with precapture.
     * PreviewCaptureCallback walks the rest of the sequence.
     */
    void takePicture() {
        if (autoFocus) {
            trigger(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START, 1);
        } else {
            runPrecaptureSequence();
        }
    }

    void runPrecaptureSequence() {
        trigger(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START, 2);
    }

    private void trigger(CaptureRequest.Key<Integer> key, int value, int state) {
        try {
            previewRequestBuilder.set(key, value);
            captureState = state;
            captureSession.capture(previewRequestBuilder.build(), captureCallback, backgroundHandler);
        } catch (Exception e) {
            fail(e.getLocalizedMessage());
        }
    }

    /**
     * Captures into the image reader in a session of its own; FocusLockCallback brings the
     * preview back once the still is taken.
     */
    void captureStillPicture() {
        captureState = 4;
        try {
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(imageReader.getSurface());
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            builder.set(CaptureRequest.CONTROL_AE_MODE, flash ? CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH : CaptureRequest.CONTROL_AE_MODE_ON);
            cameraDevice.createCaptureSession(Collections.singletonList(imageReader.getSurface()),
                    new CaptureSessionCallback(this, builder, new FocusLockCallback(this)), backgroundHandler);
        } catch (Exception e) {
            fail(e.getLocalizedMessage());
        }
    }

    /**
     * Decodes the JPEG still and hands it on; called on the background thread.
     */
    void saveImage(Image image) {
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        if (imageCaptureListener != null) {
            imageCaptureListener.onDone();
            imageCaptureListener.onBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        }
    }

    void notifySessionFailed() {
        fail("Camera session configuration failed");
    }

    private void fail(String message) {
        if (imageCaptureListener != null) {
            imageCaptureListener.onError(message);
        }
    }

    /**
     * Grabs the current preview frame as a bitmap, on the background thread.
     */
    void capture() {
        backgroundHandler.post(new PreviewFrameTask(this));
    }

    PreviewView getPreviewView() {
        return textureView;
    }

    /**
     * Reopens the camera when the preview is already showing.
     */
    void setFacing(CameraFacing facing) {
        this.facing = facing;
        if (textureView.isAvailable()) {
            closeCamera();
            openCamera(textureView.getWidth(), textureView.getHeight());
        }
    }

    void setFrameListener(FrameListener listener) {
        this.frameListener = listener;
    }

    void setCaptureListener(ImageCaptureListener listener) {
        this.imageCaptureListener = listener;
    }

    void setFrameStreamEnabled(boolean enabled) {
        this.frameStreamEnabled = enabled;
    }

    void setImageFormat(int format) {
        this.imageFormat = format;
    }

    void setMaxImages(int maxImages) {
        this.maxImages = maxImages;
    }

    void setPreviewWidth(int width) {
        this.previewWidth = width;
    }

    void setPreviewHeight(int height) {
        this.previewHeight = height;
    }

    void setPictureWidth(int width) {
        this.pictureWidth = width;
    }

    void setPictureHeight(int height) {
        this.pictureHeight = height;
    }

    void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    void setFlash(boolean flash) {
        this.flash = flash;
    }
}
