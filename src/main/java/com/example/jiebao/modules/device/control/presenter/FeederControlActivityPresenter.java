package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.device.control.activity.FeederControlActivity;
import com.example.jiebao.modules.device.control.contract.FeederControlActivityContract;

import java.util.Locale;

/**
 * A feeding time Timer1..Timer12 is two bytes, hour and minute; 0xFF in both marks a time not set.
 */
public class FeederControlActivityPresenter extends BaseActivityPresenter<FeederControlActivity>
        implements FeederControlActivityContract.Presenter {
    public static final int MAX_DEAL = 10;

    public FeederControlActivityPresenter(FeederControlActivity view) {
        super(view);
    }

    public static String timerKey(int index) {
        return "Timer" + (index + 1);
    }

    public static byte[] encodeTime(int hour, int minute) {
        return new byte[]{(byte) hour, (byte) minute};
    }

    /**
     * "HH:MM", or null for a time that is missing or not set.
     */
    public static String timeText(byte[] timer) {
        if (timer == null || timer.length < 2 || timer[0] == (byte) 0xFF) {
            return null;
        }
        return String.format(Locale.US, "%02d:%02d", timer[0], timer[1]);
    }
}
