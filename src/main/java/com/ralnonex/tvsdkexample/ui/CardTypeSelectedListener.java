/*
 * Copies the card type the user picks in a spinner into HomeActivity's shared selection state.
 */
package com.ralnonex.tvsdkexample.ui;

import android.view.View;
import android.widget.AdapterView;

class CardTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    final HomeActivity activity;

    CardTypeSelectedListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes cardTypes directly, so the spinner's item order must match that
        // list.
        activity.selectedCardType = activity.cardTypes.get(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
