/*
 * Builds each dialog in code on one shared layout: create inflates it and fills title and content,
 * body returns the container the value dialogs fill with seek bars, pickers and buttons from the
 * helpers, and setButtons or setButton wire the two bottom buttons. The OK lambdas read the
 * widgets' values when tapped, not when built, and pass them to the caller's listener interface.
 */
package com.example.jiebao.common.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.jiebao.R;

import java.util.Locale;

/**
 * The app's dialogs, each returned ready to {@code show()}. They share one layout
 * ({@code dialog_app}: title, content, a body, and the cancel and OK buttons {@code
 * dialog_btn_cancel}/{@code dialog_btn_ok}); a button closes its dialog before its action runs.
 * The value dialogs put their views in the body under the ids of {@code ids_widgets.xml}: flow
 * and frequency are seek bars from 0 to 100, the times number pickers.
 */
public class AppDialog {

    /** The first-start privacy dialog: it can only be left through one of its two buttons. */
    public static Dialog privacy(Context context, String title, String content, String leftText, String rightText,
                                 View.OnClickListener leftListener, View.OnClickListener rightListener) {
        Dialog dialog = doubleTextDoubleButton(context, title, content, leftText, rightText, leftListener, rightListener);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * The left text and listener go on the cancel button, the right ones on OK. A null text hides
     * that button and a null listener makes it close only; either way a tap dismisses first.
     */
    public static Dialog doubleTextDoubleButton(Context context, String title, String content, String leftText, String rightText,
                                                View.OnClickListener leftListener, View.OnClickListener rightListener) {
        Dialog dialog = create(context, title, content);
        setButton(dialog, R.id.dialog_btn_cancel, leftText, leftListener);
        setButton(dialog, R.id.dialog_btn_ok, rightText, rightListener);
        return dialog;
    }

    /** A message with an OK button. */
    public static Dialog showPromptDialog(Context context, String content) {
        // The cancel button is hidden by its null text, so OK, with no listener, is the only
        // button and just closes the dialog.
        Dialog dialog = create(context, context.getString(R.string.widget_prompt), content);
        setButton(dialog, R.id.dialog_btn_cancel, null, null);
        setButton(dialog, R.id.dialog_btn_ok, context.getString(R.string.widget_ok), null);
        return dialog;
    }

    /** Offers to set a device's clock to the phone's time and date shown; the listener sets it. */
    public static Dialog TimeDialog(Context context, String time, String date, View.OnClickListener listener) {
        // Title and tip come from resources; time and date are shown as given, not read from the
        // clock here.
        Dialog dialog = create(context, context.getString(R.string.widget_set_device_time),
                context.getString(R.string.widget_set_device_time_tips));
        LinearLayout body = body(dialog);
        TextView tvTime = new TextView(context);
        tvTime.setText(time);
        // The time is drawn at 32 sp above the date at the default size, both centred.
        tvTime.setTextSize(32);
        tvTime.setGravity(Gravity.CENTER);
        body.addView(tvTime);
        TextView tvDate = new TextView(context);
        tvDate.setText(date);
        tvDate.setGravity(Gravity.CENTER);
        body.addView(tvDate);
        // Cancel, plus a sync button that closes the dialog and then calls listener.
        setButtons(dialog, context.getString(R.string.widget_sync), listener);
        return dialog;
    }

    /** Picks an hour (0..23) and a minute (0..59), starting at the ones given. */
    public static Dialog showSetTime(Context context, int hour, int minute, final TimerSetListener listener) {
        // No content text, so create hides the content view.
        Dialog dialog = create(context, context.getString(R.string.widget_set_time), null);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        body(dialog).addView(row);
        // The start values are clamped into range, so hour 25 shows as 23 and minute -1 as 0.
        final NumberPicker npHour = addNumberPicker(row, R.id.dialog_np_hour, 0, 23, hour);
        TextView colon = new TextView(context);
        colon.setText(":");
        row.addView(colon);
        final NumberPicker npMinute = addNumberPicker(row, R.id.dialog_np_minute, 0, 59, minute);
        // Values are read when OK is tapped: pickers showing 07:05 pass hour 7 and minute 5.
        setButtons(dialog, context.getString(R.string.widget_ok), v -> listener.setTimer(npHour.getValue(), npMinute.getValue()));
        return dialog;
    }

    /**
     * Linkage of wave pumps: shows whether this pump is linked (0 no, 1 leading, 2 following);
     * as the leading pump it goes on to the linkage's timer program or mode, as a following pump
     * it is given a flow.
     */
    public static Dialog showLinkageDialog(Context context, int linkage, int flow, final LinkageSetDialogListener listener) {
        // Any linkage other than 1 or 2, including 0 or a negative number, shows the off text.
        int state = linkage == 1 ? R.string.widget_linkage_master
                : linkage == 2 ? R.string.widget_linkage_slave : R.string.widget_linkage_off;
        final Dialog dialog = create(context, context.getString(R.string.widget_linkage), context.getString(state));
        LinearLayout body = body(dialog);
        // Every section shows whatever the linkage state is: the leading-pump tip with its two
        // buttons, then the following-pump tip with the flow bar.
        addText(body, R.string.widget_linkage_master_tips);
        LinearLayout row = new LinearLayout(context);
        body.addView(row);
        // Each action button closes the dialog and then calls its listener method; neither reads
        // the flow bar.
        addActionButton(dialog, row, R.id.dialog_btn_timing, R.string.widget_linkage_timing, v -> listener.toTiming());
        addActionButton(dialog, row, R.id.dialog_btn_mode, R.string.widget_linkage_mode, v -> listener.toManual());
        addText(body, R.string.widget_linkage_slave_tips);
        final SeekBar seekFlow = addSeekBar(body, R.id.dialog_seek_flow, R.string.widget_flow, flow);
        // OK passes the bar's progress at tap time, 0..100, to onSetFlow; cancel only closes.
        setButtons(dialog, context.getString(R.string.widget_linkage_set_slave), v -> listener.onSetFlow(seekFlow.getProgress()));
        return dialog;
    }

    /** Feed pause on or off, and its time (1..60 minutes). */
    public static Dialog showSetFeedDialog(Context context, boolean feedSwitch, int feedTime, final FeedSetListener listener) {
        Dialog dialog = create(context, context.getString(R.string.widget_feed_pause), null);
        LinearLayout body = body(dialog);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        body.addView(row);
        TextView label = new TextView(context);
        label.setText(R.string.widget_feed_pause);
        // Width 0 with weight 1 lets the label take the row's spare width, pushing the switch to
        // the right end.
        row.addView(label, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        final SwitchView switchView = new SwitchView(context);
        switchView.setId(R.id.dialog_switch_feed);
        // The switch starts from feedSwitch; its state is read again when OK is tapped.
        switchView.setOpened(feedSwitch);
        row.addView(switchView);
        addText(body, R.string.widget_feed_time);
        // Range 1..60, so a feedTime of 0 shows as 1 and 90 as 60.
        final NumberPicker npTime = addNumberPicker(body, R.id.dialog_np_feed_time, 1, 60, feedTime);
        setButtons(dialog, context.getString(R.string.widget_ok), v -> listener.onSet(switchView.isOpened(), npTime.getValue()));
        return dialog;
    }

    public static Dialog showSetConstantSpeedDialog(Context context, int flow, final ConstantSpeedSetListener listener) {
        Dialog dialog = create(context, context.getString(R.string.widget_constant_speed), null);
        // The flow bar starts at flow, and its progress at tap time goes to onSet.
        final SeekBar seekFlow = addSeekBar(body(dialog), R.id.dialog_seek_flow, R.string.widget_flow, flow);
        setButtons(dialog, context.getString(R.string.widget_ok), v -> listener.onSet(seekFlow.getProgress()));
        return dialog;
    }

    public static Dialog showSetClassicDialog(Context context, int flow, int freq, boolean pulseTide, final ClassicSetListener listener) {
        Dialog dialog = create(context, context.getString(R.string.widget_classic), null);
        LinearLayout body = body(dialog);
        final SeekBar seekFlow = addSeekBar(body, R.id.dialog_seek_flow, R.string.widget_flow, flow);
        final SeekBar seekFreq = addSeekBar(body, R.id.dialog_seek_freq, R.string.widget_frequency, freq);
        // The pulse tide box starts from pulseTide; on OK, flow, frequency and the checked state
        // go to onSet together.
        final CheckBox cbPulseTide = new CheckBox(context);
        cbPulseTide.setId(R.id.dialog_cb_pulse_tide);
        cbPulseTide.setText(R.string.widget_pulse_tide);
        cbPulseTide.setChecked(pulseTide);
        body.addView(cbPulseTide);
        setButtons(dialog, context.getString(R.string.widget_ok),
                v -> listener.onSet(seekFlow.getProgress(), seekFreq.getProgress(), cbPulseTide.isChecked()));
        return dialog;
    }

    public static Dialog showSetSineDialog(Context context, int flow, int freq, final SineSetListener listener) {
        // Same as the classic dialog without the pulse tide box.
        Dialog dialog = create(context, context.getString(R.string.widget_sine), null);
        LinearLayout body = body(dialog);
        final SeekBar seekFlow = addSeekBar(body, R.id.dialog_seek_flow, R.string.widget_flow, flow);
        final SeekBar seekFreq = addSeekBar(body, R.id.dialog_seek_freq, R.string.widget_frequency, freq);
        setButtons(dialog, context.getString(R.string.widget_ok), v -> listener.onSet(seekFlow.getProgress(), seekFreq.getProgress()));
        return dialog;
    }

    private static Dialog create(Context context, String title, String content) {
        Dialog dialog = new Dialog(context);
        // requestWindowFeature must come before setContentView or Android throws; removing the
        // window's own title leaves dialog_title as the only one.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent, so the inflater does not apply the root's layout params from
        // the XML.
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_app, null));
        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        TextView tvContent = dialog.findViewById(R.id.dialog_content);
        tvContent.setText(content);
        // A null content hides the view; an empty string keeps it visible but blank.
        tvContent.setVisibility(content == null ? View.GONE : View.VISIBLE);
        return dialog;
    }

    private static LinearLayout body(Dialog dialog) {
        // Looks up dialog_body in the content create set, so it works only on dialogs made by
        // create.
        return dialog.findViewById(R.id.dialog_body);
    }

    /** Cancel, which only closes, and the button that closes and then acts. */
    private static void setButtons(Dialog dialog, String okText, View.OnClickListener onOk) {
        // Cancel gets a null listener, so it only closes.
        setButton(dialog, R.id.dialog_btn_cancel, dialog.getContext().getString(R.string.widget_cancel), null);
        setButton(dialog, R.id.dialog_btn_ok, okText, onOk);
    }

    private static void setButton(final Dialog dialog, int id, String text, final View.OnClickListener listener) {
        Button button = dialog.findViewById(id);
        button.setText(text);
        // A null text hides the button; the click listener is still attached, but a gone view
        // receives no taps.
        button.setVisibility(text == null ? View.GONE : View.VISIBLE);
        button.setOnClickListener(v -> {
            // Dismissing first does not lose the widget values, since the OK lambdas hold the
            // views they read.
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }

    /**
     * Unlike setButton, listener must not be null, as it is called without a check.
     */
    private static void addActionButton(final Dialog dialog, LinearLayout row, int id, int textRes, final View.OnClickListener listener) {
        Button button = new Button(row.getContext());
        button.setId(id);
        button.setText(textRes);
        button.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClick(v);
        });
        // Width 0 and weight 1 for each button split the row evenly between them.
        row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    private static void addText(LinearLayout body, int textRes) {
        TextView text = new TextView(body.getContext());
        text.setText(textRes);
        // The top padding is 16 pixels, not dp.
        text.setPadding(0, 16, 0, 0);
        body.addView(text);
    }

    /** A label showing "name: value" over a seek bar from 0 to 100. */
    private static SeekBar addSeekBar(LinearLayout body, int id, int labelRes, int value) {
        final TextView label = new TextView(body.getContext());
        final String name = body.getContext().getString(labelRes);
        label.setText(name + ": " + value);
        label.setPadding(0, 16, 0, 0);
        body.addView(label);
        SeekBar seekBar = new SeekBar(body.getContext());
        seekBar.setId(id);
        // Range 0..100; SeekBar keeps the progress set below within it.
        seekBar.setMax(100);
        seekBar.setProgress(value);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for every change, by touch or by code, since fromUser is not checked, so
                // the label always follows the bar.
                label.setText(name + ": " + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        body.addView(seekBar);
        return seekBar;
    }

    private static NumberPicker addNumberPicker(LinearLayout parent, int id, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(parent.getContext());
        picker.setId(id);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Clamps value into min..max before setting it: min 1, max 60 and value 0 give 1.
        picker.setValue(Math.max(min, Math.min(max, value)));
        // Two digits under Locale.US, so 5 shows as "05" in ASCII digits whatever the device
        // language.
        picker.setFormatter(i -> String.format(Locale.US, "%02d", i));
        parent.addView(picker);
        return picker;
    }

    /**
     * Called by showSetTime's OK with an hour of 0..23 and minutes of 0..59.
     */
    public interface TimerSetListener {
        void setTimer(int hour, int minutes);
    }

    /**
     * toTiming and toManual come from the two action buttons and onSetFlow from OK; each runs
     * after the dialog is dismissed.
     */
    public interface LinkageSetDialogListener {
        /** Follow a linkage at this flow. */
        void onSetFlow(int flow);

        /** Go on to the linkage's timer program. */
        void toTiming();

        /** Go on to the linkage's mode. */
        void toManual();
    }

    /**
     * Called on OK with the switch state and a time of 1..60.
     */
    public interface FeedSetListener {
        void onSet(boolean feedSwitch, int feedTime);
    }

    /**
     * flow is the bar's progress, 0..100.
     */
    public interface ConstantSpeedSetListener {
        void onSet(int flow);
    }

    /**
     * flow and freq are 0..100; isPulseTide is the checkbox state.
     */
    public interface ClassicSetListener {
        void onSet(int flow, int freq, boolean isPulseTide);
    }

    /**
     * Both values are seek bar progress, 0..100.
     */
    public interface SineSetListener {
        void onSet(int flow, int freq);
    }
}
