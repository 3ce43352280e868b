/*
 * Process-wide holder of the flow: the verification state, the options and a queue of capture
 * steps still to run. init must be called before skipTo, because skipTo uses the queue and options
 * that init sets. reset clears both and cancels pending SDK requests.
 */
package com.ralnonex.tvsdk.internal;

import app.api.VerificationSdk;
import com.ralnonex.apisdk.data.TVClientSettings;
import com.ralnonex.tvsdk.VerificationOptions;

import java.util.LinkedList;
import java.util.Queue;

class FlowManager {

    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built object.
     */
    private static volatile FlowManager instance;

    VerificationState state;
    Queue<VerificationOptions.CaptureType> steps;
    TVClientSettings clientSettings;
    VerificationOptions settings;

    private FlowManager() {
        this.state = new VerificationState();
    }

    static FlowManager getInstance() {
        if (instance == null) {
            synchronized (FlowManager.class) {
                if (instance == null) {
                    instance = new FlowManager();
                }
            }
        }
        return instance;
    }

    static void reset() {
        // Starts a fresh state. steps becomes null again, so init must run before the next skipTo.
        instance.state = new VerificationState();
        instance.settings = null;
        instance.steps = null;
        VerificationSdk.cancelAll();
    }

    void skipTo(VerificationOptions.CaptureType step) {
        steps.clear();
        steps.addAll(settings.getSteps());
        if (step != null) {
            // Drops steps from the head until the given step is first. For example, steps A,B,C
            // with step B leaves B,C. A step that is not in the queue empties it, and a null step
            // keeps every step.
            while (steps.peek() != null) {
                if (steps.peek() == step) {
                    break;
                }
                steps.poll();
            }
        }
    }

    void init(VerificationOptions options) {
        this.steps = new LinkedList<>();
        this.settings = options;
        this.steps.addAll(this.settings.getSteps());
    }
}
