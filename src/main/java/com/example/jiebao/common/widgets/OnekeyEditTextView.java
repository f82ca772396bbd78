/*
 * The constructor builds the EditText, applies the hint and inputType read from the layout, and
 * adds the clear icon to its right. One TextWatcher keeps the icon's visibility in step with the
 * text and reports each change. The clear button empties the text through setText, which also
 * fires that watcher, so a listener gets onTextChanged(true) before onClearKeywords. The listener
 * may stay null.
 */
package com.example.jiebao.common.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.jiebao.R;

/**
 * An edit text with a one-key clear button that shows while there is text. Layout attributes:
 * {@code android:hint}, {@code android:inputType}.
 */
public class OnekeyEditTextView extends LinearLayout {

    private final EditText etContent;
    private final ImageView ivClear;
    private OnOnekeyClearListener listener;

    public OnekeyEditTextView(Context context) {
        this(context, null);
    }

    public OnekeyEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        etContent = new EditText(context);
        // A null background removes the EditText's own underline, so the parent row's background
        // shows instead.
        etContent.setBackground(null);
        etContent.setSingleLine();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OnekeyEditTextView);
        etContent.setHint(a.getText(R.styleable.OnekeyEditTextView_android_hint));
        // TYPE_NULL doubles as "not set", so a layout that asks for no input type is ignored and
        // the EditText keeps its default.
        int inputType = a.getInt(R.styleable.OnekeyEditTextView_android_inputType, InputType.TYPE_NULL);
        if (inputType != InputType.TYPE_NULL) {
            etContent.setInputType(inputType);
        }
        a.recycle();
        // Width 0 with weight 1 gives the text all the width the clear icon leaves.
        addView(etContent, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        ivClear = new AppCompatImageView(context);
        ivClear.setImageResource(R.drawable.abc_ic_clear_material);
        // Hidden at first because the field starts empty, and afterTextChanged only runs on a
        // change.
        ivClear.setVisibility(GONE);
        ivClear.setOnClickListener(v -> {
            etContent.setText("");
            if (listener != null) {
                listener.onClearKeywords();
            }
        });
        addView(ivClear, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs for typing, for setText and for the clear button alike, so the icon follows
                // every source of change.
                boolean isEmpty = s.length() == 0;
                ivClear.setVisibility(isEmpty ? GONE : VISIBLE);
                if (listener != null) {
                    listener.onTextChanged(isEmpty);
                }
            }
        });
    }

    public EditText getEtContent() {
        return etContent;
    }

    public void setListener(OnOnekeyClearListener listener) {
        this.listener = listener;
    }

    /** Whether the text shows as typed; false hides it as a password. */
    public void setIsShow(boolean isShow) {
        // Replaces the whole input type, so any inputType from the layout, such as a number class,
        // becomes plain text here.
        etContent.setInputType(InputType.TYPE_CLASS_TEXT
                | (isShow ? InputType.TYPE_TEXT_VARIATION_NORMAL : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        // Puts the cursor after the last character once the type has changed.
        etContent.setSelection(etContent.length());
    }

    public void setText(String text) {
        etContent.setText(text);
    }

    public void setHint(String hint) {
        etContent.setHint(hint);
    }

    public interface OnOnekeyClearListener {
        /** After every change of the text. */
        void onTextChanged(boolean isEmpty);

        /** After the clear button emptied the text. */
        void onClearKeywords();
    }
}
