package com.ralnonex.tvsdk.internal;

/**
 * Calls the settings listener's onSuccess. ClientSettingsCallback posts it to the UI thread after
 * storing the settings in FlowManager.
 */
class SettingsReadyTask implements Runnable {

    final ClientSettingsCallback callback;

    SettingsReadyTask(ClientSettingsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.settingsListener.onSuccess();
    }
}
