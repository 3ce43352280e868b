/*
 * Credential entry screen where the user types or scans an access key id and secret, which are
 * authenticated through SdkEntry, with SettingsInitCallback receiving the outcome together with
 * the entered keys. On create it skips ahead to HomeActivity when both keys are already stored.
 * One text watcher is attached to both fields and the save button starts disabled, while a scanned
 * result of the form id,secret fills both fields.
 */
package com.ralnonex.tvsdkexample.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.BaseActivity;
import com.app.storage.Preferences;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import com.ralnonex.tvsdk.internal.SdkEntry;
import com.ralnonex.tvsdkexample.faceAuth.staging.R;

import java.util.Locale;

public class SettingsActivity extends BaseActivity {

    private ProgressBar progressBar;

    private EditText accessKeyIdInput;
    private EditText accessKeySecretInput;
    private Button saveButton;
    private TextView versionText;

    @Override
    protected void initViews() {
        accessKeyIdInput = findViewById(R.id.et_access_key_id);
        accessKeySecretInput = findViewById(R.id.et_access_key_secret);
        progressBar = findViewById(R.id.progress_bar);
        saveButton = findViewById(R.id.btn_save);
        saveButton.setOnClickListener(new SaveClickListener(this));
        // Both fields start empty, so the button starts disabled.
        disableSave();

        SettingsTextWatcher watcher = new SettingsTextWatcher(this);
        accessKeyIdInput.addTextChangedListener(watcher);
        accessKeySecretInput.addTextChangedListener(watcher);

        versionText = findViewById(R.id.tv_app_version);
        versionText.setText(String.format(Locale.getDefault(), "Version %s.%d",
                "2.0-staging", 17));

        findViewById(R.id.iv_qr_code).setOnClickListener(new QrCodeClickListener(this));
    }

    private void fillFields(String contents) {
        try {
            // Expects "id,secret": "abc,xyz" gives id abc and secret xyz, and "a,b,c" gives secret
            // b. Input with no comma throws ArrayIndexOutOfBoundsException on keys[1], which is
            // caught and logged, leaving the id set and the secret unchanged.
            String[] keys = contents.split(",");
            accessKeyIdInput.setText(keys[0]);
            accessKeySecretInput.setText(keys[1]);
        } catch (Exception e) {
            Log.e("SettingsActivity", e.getMessage(), e);
        }
    }

    void navigateHome(boolean credentialsSaved) {
        Intent intent = new Intent(this, HomeActivity.class);
        // HomeActivity loads options directly when this is true and authenticates again with
        // stored keys when false.
        intent.putExtra(Preferences.EXTRA_CREDENTIALS_SAVED, credentialsSaved);
        startActivity(intent);
        // Finishing removes this screen from the back stack.
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns null for results that did not come from the scanner; those go to the superclass.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // Null contents means the scan was cancelled.
            if (result.getContents() == null) {
                Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
            } else {
                fillFields(result.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String accessKeyId = Preferences.read(this, Preferences.KEY_ACCESS_KEY_ID);
        String accessKeySecret = Preferences.read(this, Preferences.KEY_ACCESS_KEY_SECRET);
        // Both keys stored: go home passing false, so HomeActivity authenticates with them.
        if (!TextUtils.isEmpty(accessKeyId) && !TextUtils.isEmpty(accessKeySecret)) {
            navigateHome(false);
        }

    }

    final void updateSaveButton() {
        String accessKeyId = accessKeyIdInput.getText().toString();
        String accessKeySecret = accessKeySecretInput.getText().toString();

        // Whitespace-only text counts as non-empty here.
        if (TextUtils.isEmpty(accessKeyId) || TextUtils.isEmpty(accessKeySecret)) {
            disableSave();
        } else {
            enableSave();
        }
    }

    private void disableSave() {
        saveButton.setEnabled(false);
        // Translucent white marks the disabled state.
        saveButton.setTextColor(Color.parseColor("#4DFFFFFF"));
    }

    private void enableSave() {
        saveButton.setEnabled(true);
        saveButton.setTextColor(Color.WHITE);
    }

    final void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    final void submitCredentials() {
        // Read at click time, so the keys authenticated are the ones handed to
        // SettingsInitCallback.
        String keyId = accessKeyIdInput.getText().toString();
        String keySecret = accessKeySecretInput.getText().toString();
        showProgress();
        SdkEntry.authenticate(this, keyId, keySecret,
                new SettingsInitCallback(this, keyId, keySecret));
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    final void showQrScanner() {
        // The scan result comes back through onActivityResult.
        new IntentIntegrator(this).initiateScan();
    }

}
