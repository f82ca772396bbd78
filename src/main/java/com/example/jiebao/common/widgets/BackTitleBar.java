package com.example.jiebao.common.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jiebao.R;

/**
 * The screens' title bar: a Toolbar (screens make it their support action bar, so their options
 * menus show on its right) with a back arrow on the left, its own centred title and an optional
 * action text on the right.
 * <p>
 * Layout attributes: {@code app:title} (the Toolbar's), {@code app:showBack} (default true),
 * {@code app:actionText} and {@code app:showActionText} (default false).
 */
public class BackTitleBar extends Toolbar {

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvActionText;
    private OnBackTitleListener listener = new OnBackTitleListener();

    public BackTitleBar(Context context) {
        this(context, null);
    }

    public BackTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.toolbarStyle);
    }

    public BackTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContentInsetsAbsolute(0, 0);
        int pad = dp(12);

        ivBack = new AppCompatImageView(context);
        ivBack.setImageResource(R.drawable.abc_ic_ab_back_material);
        ivBack.setPadding(pad, pad, pad, pad);
        ivBack.setOnClickListener(v -> listener.onBack(this, ivBack));
        addView(ivBack, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

        tvTitle = new TextView(context);
        TextViewCompat.setTextAppearance(tvTitle, R.style.TextAppearance_Widget_AppCompat_Toolbar_Title);
        tvTitle.setSingleLine();
        addView(tvTitle, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        tvActionText = new TextView(context);
        TextViewCompat.setTextAppearance(tvActionText, R.style.TextAppearance_Widget_AppCompat_Toolbar_Title);
        tvActionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvActionText.setGravity(Gravity.CENTER);
        tvActionText.setPadding(pad, 0, pad, 0);
        tvActionText.setOnClickListener(v -> listener.onClickActionText(this, tvActionText));
        addView(tvActionText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));

        TypedArray toolbar = context.obtainStyledAttributes(attrs, R.styleable.Toolbar, defStyleAttr, 0);
        setTitle(toolbar.getText(R.styleable.Toolbar_title));
        toolbar.recycle();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BackTitleBar);
        ivBack.setVisibility(a.getBoolean(R.styleable.BackTitleBar_showBack, true) ? VISIBLE : GONE);
        tvActionText.setText(a.getText(R.styleable.BackTitleBar_actionText));
        showActionText(a.getBoolean(R.styleable.BackTitleBar_showActionText, false));
        a.recycle();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * Sets this bar's own title. The null that the support action bar sets when a screen hides
     * its built-in title ({@code setDisplayShowTitleEnabled(false)}) leaves it as it is.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (tvTitle != null && title != null) {
            tvTitle.setText(title);
        }
    }

    /** Non-null once built, so the support action bar keeps this title instead of the activity's label. */
    @Override
    public CharSequence getTitle() {
        return tvTitle == null ? super.getTitle() : tvTitle.getText();
    }

    public void showActionText(boolean show) {
        tvActionText.setVisibility(show ? VISIBLE : GONE);
    }

    public void setActionText(String text) {
        tvActionText.setText(text);
    }

    public void setOnBackTitleListener(OnBackTitleListener listener) {
        this.listener = listener;
    }

    /** What the back arrow and the action text do; by default the arrow finishes the activity. */
    public static class OnBackTitleListener {

        public void onBack(BackTitleBar backTitleBar, ImageView ivBack) {
            Context context = backTitleBar.getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }

        public void onClickActionText(BackTitleBar backTitleBar, TextView tvActionText) {
        }
    }
}
