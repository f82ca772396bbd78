/*
 * Menu id goes into the arguments in newMenuInstance, and onCreateDialog reads it back to build
 * the sheet, so a fragment recreated by the system rebuilds the same menu. The caller's listener
 * is wrapped: every item tap dismisses the dialog and then forwards the id, while colour lookups
 * pass straight through. onStart then widens the window to full width once the dialog exists.
 */
package com.example.jiebao.common.widgets;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A sheet at the bottom of the screen listing a menu resource's items
 * ({@link BottomSheetView}). A tap on an item closes the sheet and reports the item's id.
 */
public class BottomSheetFragment extends DialogFragment {

    private static final String KEY_MENU = "menu";

    /**
     * Starts as the adapter, so a sheet shown without a listener has black rows and ignores taps;
     * a null passed to the setter would fail at the first colour lookup.
     */
    private BottomSheetView.OnBottomSheetItemClickListener listener = new BottomSheetView.OnBottomSheetItemClickListenerAdapter();

    public static BottomSheetFragment newMenuInstance(int menuRes) {
        BottomSheetFragment fragment = new BottomSheetFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_MENU, menuRes);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns this so the setter can be chained between newMenuInstance and show.
     */
    public BottomSheetFragment setOnBottomSheetItemClickListener(BottomSheetView.OnBottomSheetItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show(FragmentManager manager) {
        show(manager, BottomSheetFragment.class.getSimpleName());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Relies on the fragment coming from newMenuInstance, which is the only code shown that
        // puts the menu id into the arguments.
        dialog.setContentView(new BottomSheetView(getActivity(), getArguments().getInt(KEY_MENU),
                new BottomSheetView.OnBottomSheetItemClickListener() {
                    @Override
                    public void onBottomSheetItemClicked(int id) {
                        // Dismisses before forwarding, so the sheet is closing whatever the
                        // listener then does with the id.
                        dismiss();
                        listener.onBottomSheetItemClicked(id);
                    }

                    @Override
                    public int colorIntForItem(int id) {
                        return listener.colorIntForItem(id);
                    }
                }));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because super.onStart shows the dialog; MATCH_PARENT lets the rows span
        // the screen, and WRAP_CONTENT keeps the height to the rows.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
