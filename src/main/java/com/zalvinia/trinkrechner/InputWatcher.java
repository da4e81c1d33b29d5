package com.zalvinia.trinkrechner;

import android.text.Editable;
import android.text.TextWatcher;

class InputWatcher implements TextWatcher {

    final NumberEditText editText;

    InputWatcher(NumberEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only typed text is taken over; the field's own rewrites run with updating set.
        if (!editText.updating) {
            editText.text = s.toString().replaceAll("[^0-9]", "");
        }
    }
}
