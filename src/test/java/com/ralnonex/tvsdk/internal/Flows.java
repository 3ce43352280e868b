package com.ralnonex.tvsdk.internal;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.ralnonex.apisdk.data.TVApiError;
import com.ralnonex.apisdk.data.TVCallback;
import com.ralnonex.apisdk.data.TVUploadImageResponse;
import com.ralnonex.tvsdk.ResultListener;
import com.ralnonex.tvsdk.SdkError;
import com.ralnonex.tvsdk.SdkResult;
import com.ralnonex.tvsdk.VerificationOptions;
import com.ralnonex.tvsdk.ViewIds;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.LocalServer;
import stubserver.VerificationServer;

/** Steps the SDK tests share: the demo-key login, the flow host and main looper idling. */
final class Flows {
    private Flows() {
    }

    /** Starts the server, logs a new host activity in, resets the flow and grants the camera. */
    static Activity authenticate() throws IOException {
        LocalServer.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertNull(authenticate(host).error);
        FlowManager.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return host;
    }

    /** SdkEntry.authenticate with the demo keys, awaited. */
    static SdkEntryTest.Auth authenticate(Activity host) {
        SdkEntryTest.Auth auth = new SdkEntryTest.Auth();
        SdkEntry.authenticate(host, VerificationServer.DEMO_KEY_ID, VerificationServer.DEMO_KEY_SECRET, auth);
        await(() -> auth.done);
        return auth;
    }

    /** The last card type of the settings that has a back side. */
    static CardInfo twoSidedCard() {
        CardInfo card = null;
        for (CardInfo c : SdkEntry.getCardTypes()) {
            card = c.isHasBackSide() ? c : card;
        }
        return card;
    }

    /** The flow host as SdkEntry.launch starts it from the host activity, not yet created. */
    static ActivityController<TrustVisionActivity> launch(Activity host, VerificationOptions.Builder options,
            ResultListener listener) {
        SdkEntry.launch(host, options.build(), listener);
        return Robolectric.buildActivity(TrustVisionActivity.class, shadowOf(host).getNextStartedActivity());
    }

    static Fragment shown(TrustVisionActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(ViewIds.frame_layout);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Fragment screen, int id) {
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }

    /** Uploads the bitmap through ImageUploader and gives the image id. */
    static String upload(Bitmap bitmap) {
        String[] id = {null};
        ImageUploader.upload(bitmap, "test", null, new TVCallback<TVUploadImageResponse>() {
            @Override
            public void onSuccess(TVUploadImageResponse response) {
                id[0] = response.getImageId();
            }

            @Override
            public void onError(List<TVApiError> errors) {
            }
        });
        await(() -> id[0] != null);
        return id[0];
    }

    /** The activity's sensor service, given an accelerometer and a magnetometer. */
    static SensorManager orientationSensors(Activity activity) {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        return sensors;
    }

    /** One reading of the sensor of that type. */
    static void sense(SensorManager sensors, int type, float x, float y, float z) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(type)).setValues(new float[] {x, y, z}).build());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** What a flow's listener received, in order: SdkResult, SdkError or "canceled". */
    static final class Events extends ArrayList<Object> implements ResultListener {
        @Override
        public void onSuccess(SdkResult result) {
            add(result);
        }

        @Override
        public void onCanceled() {
            add("canceled");
        }

        @Override
        public void onError(SdkError error) {
            add(error);
        }

        /** The first event, awaited. */
        Object first() {
            await(() -> !isEmpty());
            return get(0);
        }
    }
}
