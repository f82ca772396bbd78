/*
 * Helpers shared by the light, switch and feeder tests. open follows real navigation: a bare host
 * activity is created, the opener starts an intent from it, and the screen is built from that very
 * intent, so its extras are exactly what the app's opener puts in. The other helpers pick menu
 * items, click dialog views, set time pickers and read texts. Each of them idles after acting so
 * that posted work has run before the test asserts.
 */
package com.example.jiebao.modules.device.control;

import static com.example.jiebao.TestWorld.click;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.TestWorld;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Consumer;

/** Test helper for the light, switch and feeder screens: open a screen as its opener does, click. */
public final class Screens {

    /** The screen the opener starts, set up. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Consumer<Activity> opener) {
        // A plain Activity serves only as the host whose started intent is captured.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        opener.accept(host);
        // If the opener starts nothing, the intent is null and the next line throws a
        // NullPointerException.
        Intent intent = shadowOf(host).getNextStartedActivity();
        try {
            // The cast is unchecked. A caller expecting another screen type gets a
            // ClassCastException where it assigns the result.
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(screen, intent).setup().get();
            TestWorld.idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static Intent next(Activity activity) {
        // Each call takes the next started intent off the queue, so a second call returns the one
        // after it.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Chooses an item of the screen's "more" bottom sheet. */
    static void menu(Activity activity, int itemId) {
        // The group_menu item opens a bottom sheet, so the item is looked up in the latest dialog,
        // not in the activity.
        shadowOf(activity).clickMenuItem(R.id.group_menu);
        TestWorld.idle();
        ShadowDialog.getLatestDialog().findViewById(itemId).performClick();
        TestWorld.idle();
    }

    /** Clicks the view showing this text in the latest dialog. */
    static void dialogClick(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The text must match in full. If no view matches, find returns null and the click throws.
        find(dialog.getWindow().getDecorView(), text).performClick();
        TestWorld.idle();
    }

    /** Sets the time picker of the latest dialog and confirms it. */
    static void setTime(int hour, int minute) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.NumberPicker) dialog.findViewById(R.id.dialog_np_hour)).setValue(hour);
        ((android.widget.NumberPicker) dialog.findViewById(R.id.dialog_np_minute)).setValue(minute);
        dialog.findViewById(R.id.dialog_btn_ok).performClick();
        TestWorld.idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** All texts shown in the dialog, one per line. */
    public static String dialogText(Dialog dialog) {
        StringBuilder out = new StringBuilder();
        texts(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        // Buttons and EditTexts are TextViews too, so their text is collected. A TextView's own
        // children are never visited.
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static View find(View view, String text) {
        // The search is depth-first and returns the first match in child order.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
