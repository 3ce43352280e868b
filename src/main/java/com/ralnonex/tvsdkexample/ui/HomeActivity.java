/*
 * Demo home screen where the user picks a verification mode, card type and liveness mode from
 * spinners before starting verification. On create it forces the Vietnamese locale, then either
 * fills the card and liveness lists at once when the incoming intent says credentials were saved,
 * or authenticates with the stored keys and hands the outcome to InitCallback. Both option lists
 * come from SdkEntry's settings readers, so their contents depend on client settings having been
 * loaded. The listener and callback helpers each receive this activity, and package-private fields
 * and methods here are reachable from them.
 */
package com.ralnonex.tvsdkexample.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.BaseActivity;
import com.app.storage.Preferences;

import com.ralnonex.tvsdk.ResultListener;
import com.ralnonex.tvsdk.VerificationOptions;
import com.ralnonex.tvsdk.internal.CardInfo;
import com.ralnonex.tvsdk.internal.SdkEntry;
import com.ralnonex.tvsdkexample.faceAuth.staging.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class HomeActivity extends BaseActivity {

    private ProgressBar progressBar;
    private TextView versionText;

    private TVSpinner modeSpinner;
    TVSpinner cardTypeSpinner;
    TVSpinner livenessSpinner;
    private Button startButton;

    /**
     * Not assigned anywhere in this class; being package-private, they are reachable from the
     * helper objects in this package.
     */
    VerificationOptions.ModeType selectedMode;
    CardInfo selectedCardType;
    VerificationOptions.LivenessMode selectedLiveness;
    String transactionId;

    /**
     * Fixed spinner order; the names shown are each enum's toString.
     */
    List<VerificationOptions.ModeType> modes = Arrays.asList(
            VerificationOptions.ModeType.FACE_MATCHING,
            VerificationOptions.ModeType.FULL,
            VerificationOptions.ModeType.READ_CARD_INFO_TWO_SIDE,
            VerificationOptions.ModeType.LIVENESS,
            VerificationOptions.ModeType.FACE_LOGIN);
    List<VerificationOptions.LivenessMode> livenessOptions = new ArrayList<>();
    List<CardInfo> cardTypes = new ArrayList<>();

    ResultListener sdkListener = new HomeSdkCallback(this);
    SdkEntry.AuthCallback authCallback = new InitCallback(this);

    void showMessage(String message) {
        // runOnUiThread lets callers use this from any thread.
        runOnUiThread(new ToastRunnable(this, message));
    }

    private List<String> getModeNames() {
        List<String> names = new ArrayList<>();
        for (VerificationOptions.ModeType mode : modes) {
            names.add(mode.toString());
        }
        return names;
    }

    private List<String> getCardTypeNames() {
        List<String> names = new ArrayList<>();
        for (CardInfo option : cardTypes) {
            names.add(option.getName());
        }
        return names;
    }

    private List<String> getLivenessNames() {
        List<String> names = new ArrayList<>();
        for (VerificationOptions.LivenessMode option : livenessOptions) {
            names.add(option.toString());
        }
        return names;
    }

    final void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    private void start() {
        // A missing extra reads as false, as does SettingsActivity's redirect when keys are
        // already stored, so both cases authenticate again with the stored keys.
        if (getIntent().getBooleanExtra(Preferences.EXTRA_CREDENTIALS_SAVED, false)) {
            loadCardTypes();
            loadLivenessOptions();
        } else {
            showProgress();
            // Empty stored keys make authenticate report error 1003 to authCallback without
            // calling VerificationSdk.init.
            SdkEntry.authenticate(this,
                    Preferences.read(this, Preferences.KEY_ACCESS_KEY_ID),
                    Preferences.read(this, Preferences.KEY_ACCESS_KEY_SECRET),
                    authCallback);
        }
    }

    /**
     * Both keys must be cleared first, or SettingsActivity.onCreate would find them and send the
     * user straight back here.
     */
    final void openSettings() {
        // Reset settings
        Preferences.clear(this, Preferences.KEY_ACCESS_KEY_ID);
        Preferences.clear(this, Preferences.KEY_ACCESS_KEY_SECRET);

        startActivity(new Intent(this, SettingsActivity.class));
        finish();
    }

    final void loadCardTypes() {
        // Clearing first keeps repeated calls from duplicating entries; the spinner names are
        // built from the same list, so positions line up.
        cardTypes.clear();
        cardTypes.addAll(SdkEntry.getCardTypes());
        cardTypeSpinner.setOptions(getCardTypeNames());
        // Uses index 1, the same offset of one that initViews adds to the FULL ordinal for the
        // mode spinner.
        cardTypeSpinner.setSelection(1);
    }

    final void loadLivenessOptions() {
        livenessOptions.clear();
        // getLivenessOptions always returns at least NONE.
        livenessOptions.addAll(SdkEntry.getLivenessOptions());
        livenessSpinner.setOptions(getLivenessNames());
        if (!livenessSpinner.getAdapter().isEmpty()) {
            livenessSpinner.setSelection(1);
        }
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    final void createTransaction() {
        // The null account id goes straight to VerificationSdk.createTransaction.
        SdkEntry.createTransaction(null, new HomeResultCallback(this));
    }

    @Override
    protected void initViews() {
        progressBar = findViewById(R.id.progress_bar);
        versionText = findViewById(R.id.tv_app_version);

        modeSpinner = findViewById(R.id.spinner_select_mode);
        cardTypeSpinner = findViewById(R.id.spinner_select_card_type);
        livenessSpinner = findViewById(R.id.spinner_select_liveness_mode);
        startButton = findViewById(R.id.btn_start);

        // Selection is set before setOptions fills the spinner.
        modeSpinner.setHintText("Select mode...");
        // select FULL
        modeSpinner.setSelection(VerificationOptions.ModeType.FULL.ordinal() + 1);
        modeSpinner.setOptions(getModeNames());
        modeSpinner.setOnItemSelectedListener(new ModeSelectedListener(this));

        cardTypeSpinner.setHintText("Select card type...");
        cardTypeSpinner.setOnItemSelectedListener(new CardTypeSelectedListener(this));
        startButton.setOnClickListener(new StartVerificationClickListener(this));

        livenessSpinner.setHintText("Select liveness mode...");
        livenessSpinner.setOnItemSelectedListener(new LivenessSelectedListener(this));
        versionText.setText(String.format(Locale.getDefault(), "Version %s.%d",
                "2.0-staging", 17));

        resetText = findViewById(R.id.tv_reset);
        resetText.setOnClickListener(new ResetClickListener(this));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    private TextView resetText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets both the JVM default locale and the resource configuration, so Locale.getDefault
        // formatting and string resources both follow Vietnamese.
        final Locale locale = new Locale("vi");
        Locale.setDefault(locale);
        Configuration configuration = getResources().getConfiguration();
        configuration.locale = locale;
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());

        // Runs after the locale switch, so the error text authenticate reads through getString
        // comes out in Vietnamese.
        start();
    }
}
