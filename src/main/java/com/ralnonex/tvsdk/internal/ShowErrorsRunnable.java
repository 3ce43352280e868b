/*
 * Restores the ID confirmation screen after a failure by re-enabling confirm, hiding progress,
 * then listing the given errors.
 */
package com.ralnonex.tvsdk.internal;

import java.util.List;

class ShowErrorsRunnable implements Runnable {
    final IdConfirmFragment owner;
    final List errors;

    ShowErrorsRunnable(IdConfirmFragment owner, List errors) {
        this.owner = owner;
        this.errors = errors;
    }

    public void run() {
        owner.confirmButton.setEnabled(true);
        owner.hideProgress();
        owner.showErrorList(errors);
    }
}
