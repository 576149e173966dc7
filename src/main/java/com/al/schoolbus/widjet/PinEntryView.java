/*
 * A numeric password field capped at four characters, which tells its listener the PIN each time a
 * change leaves exactly four characters in it.
 */
package com.al.schoolbus.widjet;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * A 4-digit PIN field. The listener hears the PIN once all four digits are in.
 */
public class PinEntryView extends AppCompatEditText {

    private static final int PIN_LENGTH = 4;

    public interface OnPinEnteredListener {
        void onPinEntered(String str);
    }

    private OnPinEnteredListener mOnPinEnteredListener;

    public PinEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The filter keeps the text at most four characters long, so the fourth digit reaches the
        // length check below and no input goes past it.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PIN_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after any change that ends at four characters, a four-digit setText
                // included. clearText leaves zero characters, so it never fires, and nothing fires
                // while no listener is set.
                if (s.length() == PIN_LENGTH && mOnPinEnteredListener != null) {
                    mOnPinEnteredListener.onPinEntered(s.toString());
                }
            }
        });
    }

    public void setOnPinEnteredListener(OnPinEnteredListener listener) {
        mOnPinEnteredListener = listener;
    }

    public void clearText() {
        setText("");
    }
}
