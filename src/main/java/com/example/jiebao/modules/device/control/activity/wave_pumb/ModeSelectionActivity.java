/*
 * Lets the user pick one of five wave pump modes and tune flow, frequency, pulse tide or feed
 * settings. It works on one of two models, chosen by the "isFromLinkage" intent extra. In linkage
 * mode it edits the LinkageModel passed in, and on Done it sends the values to the WavePump that
 * DeviceManager finds by the "DeviceMacAddress" extra. Otherwise it edits the WavePumpTimer from
 * the "data" extra, or a classic-mode default, and returns it as the activity result. onClick
 * changes the active model and calls selectMode to redraw the checkmarks, while AppDialog dialogs
 * fill in each mode's values.
 */
package com.example.jiebao.modules.device.control.activity.wave_pumb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.LinkageModel;
import com.example.jiebao.common.model.WavePump;
import com.galraro.model.WavePumpTimer;
import com.example.jiebao.common.widgets.AppDialog;
import com.example.jiebao.common.widgets.BackTitleBar;

public class ModeSelectionActivity extends AbsBaseActivity {

    // Views and click handlers are wired up by ModeSelectionActivity_ViewBinding
    BackTitleBar top_toolbar;
    ImageView ivSelectConstant;
    ImageView ivSelectClassic;
    ImageView ivSelectSine;
    ImageView ivSelectRadom;
    ImageView ivSelectFeed;
    ImageView ivFeedSet;

    /**
     * Read only in linkage mode, to look up the pump that Done updates.
     */
    String macAddress;
    /**
     * Set only when not from linkage; every timer-path branch in onClick needs it to be non-null.
     */
    WavePumpTimer wavePumpTimer;
    /**
     * Set only in linkage mode; the linkage branches and the feed settings button read it.
     */
    LinkageModel linkageModel;
    /**
     * Read once from the intent in onCreate and then fixed; it decides which of the two models
     * each handler edits.
     */
    private boolean isFromLinkage = false;
    /**
     * The device resolved from macAddress; Done calls setLinkage on it.
     */
    private WavePump wavePump;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mode_selection;
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return new BaseActivityPresenter(this);
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before any view field is used, because top_toolbar is read right below and has
        // to be bound by then.
        super.onCreate(savedInstanceState);

        // Defaults to false, so a caller that sends no extra gets the timer path.
        isFromLinkage = getIntent().getBooleanExtra("isFromLinkage", false);

        top_toolbar.setTitle(getString(R.string.text_mode_selection));
        top_toolbar.showActionText(true);
        top_toolbar.setActionText(getString(R.string.text_done));
        top_toolbar.setOnBackTitleListener(new BackTitleBar.OnBackTitleListener() {
            @Override
            public void onClickActionText(BackTitleBar titleBar, TextView textView) {
                super.onClickActionText(titleBar, textView);
                if (isFromLinkage) {
                    // Writes all six linkage values to the pump in one call and closes; nothing is
                    // returned to the caller.
                    wavePump.setLinkage(linkageModel.getMode(), linkageModel.getFlow(), linkageModel.getFreq(), linkageModel.isPulseTide(), linkageModel.isFeedSwitch(), linkageModel.getFeedTime());
                    finish();
                } else {
                    // Returns result code 1 with the edited timer under "data", and the caller
                    // reads it back from that extra.
                    setResult(1, new Intent(ModeSelectionActivity.this, WavePumbTimingActivity.class).putExtra("data", wavePumpTimer));
                    finish();
                }
            }
        });

        if (isFromLinkage) {
            linkageModel = (LinkageModel) getIntent().getSerializableExtra("linkageModel");
            // Checks the row for the mode the caller passed in, before the user taps anything.
            selectMode(linkageModel.getMode());
            macAddress = getIntent().getStringExtra("DeviceMacAddress");
            wavePump = (WavePump) DeviceManager.getInstance().getDevice(macAddress);
            ivFeedSet.setVisibility(View.VISIBLE);
        } else {
            wavePumpTimer = (WavePumpTimer) getIntent().getSerializableExtra("data");
            // With no timer passed, a new one starts with times 0, flow 100, freq 95 and mode 1,
            // the same values a tap on the classic row sets.
            if (wavePumpTimer == null) {
                wavePumpTimer = new WavePumpTimer();
                wavePumpTimer.setStartTime(0);
                wavePumpTimer.setEndTime(0);
                wavePumpTimer.setFlow(100);
                wavePumpTimer.setFreq(95);
                wavePumpTimer.setMode(1);
            }
            selectMode(wavePumpTimer.mode);
            // Hidden so that iv_feed_set cannot be tapped while linkageModel is null;
            // its parent column holds the button and its word, so both go.
            ((View) ivFeedSet.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * Each selection row sets a mode code on the active model and redraws the checkmarks. Each
     * settings button opens a dialog filled from that model; on confirm it stores the values and
     * switches to the matching mode, even if another mode was checked before.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_select_constant_speed:
                // In linkage mode only the mode code changes and the stored flow and frequency
                // stay. In timer mode, constant speed forces flow 100, freq 0 and pulse tide off.
                if (isFromLinkage) {
                    linkageModel.setMode(4);
                    selectMode(linkageModel.getMode());
                } else {
                    wavePumpTimer.mode = 4;
                    wavePumpTimer.flow = 100;
                    wavePumpTimer.freq = 0;
                    wavePumpTimer.setPulseTide(false);
                    selectMode(wavePumpTimer.mode);
                }
                break;
            case R.id.iv_select_classic:
                if (isFromLinkage) {
                    linkageModel.setMode(1);
                    selectMode(linkageModel.getMode());
                } else {
                    // For example, a timer at mode 2, flow 60, freq 40 becomes mode 1, flow 100,
                    // freq 95 with pulse tide off.
                    wavePumpTimer.mode = 1;
                    wavePumpTimer.flow = 100;
                    wavePumpTimer.freq = 95;
                    wavePumpTimer.setPulseTide(false);
                    selectMode(wavePumpTimer.mode);
                }
                break;
            case R.id.iv_select_sine:
                if (isFromLinkage) {
                    linkageModel.setMode(2);
                    selectMode(linkageModel.getMode());
                } else {
                    wavePumpTimer.mode = 2;
                    wavePumpTimer.flow = 100;
                    wavePumpTimer.freq = 95;
                    wavePumpTimer.setPulseTide(false);
                    selectMode(wavePumpTimer.mode);
                }
                break;
            case R.id.iv_select_radom:
                if (isFromLinkage) {
                    linkageModel.setMode(3);
                    selectMode(linkageModel.getMode());

                } else {
                    // Random and feed leave flow, frequency and pulse tide as they were, in both
                    // paths.
                    wavePumpTimer.mode = 3;
                    selectMode(wavePumpTimer.mode);
                }
                break;
            case R.id.iv_select_feed:
                if (isFromLinkage) {
                    linkageModel.setMode(5);
                    selectMode(linkageModel.getMode());
                } else {
                    wavePumpTimer.mode = 5;
                    selectMode(wavePumpTimer.mode);
                }
                break;
            case R.id.iv_feed_set:
                // Saving the feed dialog also selects mode 5, so setting a feed time always checks
                // the feed row.
                AppDialog.showSetFeedDialog(ModeSelectionActivity.this, linkageModel.isFeedSwitch(), linkageModel.getFeedTime(), new AppDialog.FeedSetListener() {
                    @Override
                    public void onSet(boolean feedSwitch, int timeRemain) {
                        linkageModel.setFeedSwitch(feedSwitch);
                        linkageModel.setFeedTime(timeRemain);
                        linkageModel.setMode(5);
                        selectMode(linkageModel.getMode());
                    }
                }).show();
                break;
            case R.id.btn_cancel:
                // Leaves without setting a result or calling the pump, so all edits made on this
                // screen are dropped.
                finish();
                break;
            case R.id.iv_constant_set:
                if (isFromLinkage) {
                    AppDialog.showSetConstantSpeedDialog(ModeSelectionActivity.this, linkageModel.getFlow(), new AppDialog.ConstantSpeedSetListener() {
                        @Override
                        public void onSet(int flow) {
                            linkageModel.setFlow(flow);
                            linkageModel.setMode(4);
                            selectMode(linkageModel.getMode());
                        }
                    }).show();
                } else {
                    AppDialog.showSetConstantSpeedDialog(ModeSelectionActivity.this, wavePumpTimer.getFlow(), new AppDialog.ConstantSpeedSetListener() {
                        @Override
                        public void onSet(int flow) {
                            wavePumpTimer.setFlow(flow);
                            wavePumpTimer.mode = 4;
                            selectMode(wavePumpTimer.mode);
                        }
                    }).show();
                }
                break;
            case R.id.iv_classic_set:
                if (isFromLinkage) {
                    AppDialog.showSetClassicDialog(ModeSelectionActivity.this, linkageModel.getFlow(), linkageModel.getFreq(), linkageModel.isPulseTide(), new AppDialog.ClassicSetListener() {
                        @Override
                        public void onSet(int flow, int freq, boolean isPulseTide) {
                            // The linkage classic dialog stores pulse tide as the user chose it,
                            // just like the timer classic dialog below.
                            linkageModel.setFreq(freq);
                            linkageModel.setFlow(flow);
                            linkageModel.setPulseTide(isPulseTide);
                            linkageModel.setMode(1);
                            selectMode(linkageModel.getMode());
                        }
                    }).show();
                } else {
                    AppDialog.showSetClassicDialog(ModeSelectionActivity.this, wavePumpTimer.getFlow(), wavePumpTimer.getFreq(), wavePumpTimer.getPulseTide(), new AppDialog.ClassicSetListener() {
                        @Override
                        public void onSet(int flow, int freq, boolean isPulseTide) {
                            wavePumpTimer.setFreq(freq);
                            wavePumpTimer.setFlow(flow);
                            wavePumpTimer.setPulseTide(isPulseTide);
                            wavePumpTimer.mode = 1;
                            selectMode(wavePumpTimer.mode);
                        }
                    }).show();
                }
                break;
            case R.id.iv_sine_set:
                if (isFromLinkage) {
                    AppDialog.showSetSineDialog(ModeSelectionActivity.this, linkageModel.getFlow(), linkageModel.getFreq(), new AppDialog.SineSetListener() {
                        @Override
                        public void onSet(int flow, int freq) {
                            linkageModel.setFreq(freq);
                            linkageModel.setFlow(flow);
                            linkageModel.setMode(2);
                            selectMode(linkageModel.getMode());
                        }
                    }).show();
                } else {
                    AppDialog.showSetSineDialog(ModeSelectionActivity.this, wavePumpTimer.getFlow(), wavePumpTimer.getFreq(), new AppDialog.SineSetListener() {
                        @Override
                        public void onSet(int flow, int freq) {
                            wavePumpTimer.setFreq(freq);
                            wavePumpTimer.setFlow(flow);
                            wavePumpTimer.mode = 2;
                            // The timer sine dialog turns pulse tide off, while the linkage sine
                            // dialog above leaves the linkage pulse tide as it was.
                            wavePumpTimer.setPulseTide(false);
                            selectMode(wavePumpTimer.mode);
                        }
                    }).show();
                }
                break;
        }
    }

    /**
     * Resets all five rows to the unselected image, then marks the row for the mode: 1 classic, 2
     * sine, 3 random, 4 constant speed, 5 feed. For example, mode 4 checks only ivSelectConstant.
     * A code outside 1 to 5 leaves every row unselected.
     */
    private void selectMode(int mode) {
        ivSelectConstant.setImageResource(R.mipmap.select_b_ic);
        ivSelectClassic.setImageResource(R.mipmap.select_b_ic);
        ivSelectSine.setImageResource(R.mipmap.select_b_ic);
        ivSelectRadom.setImageResource(R.mipmap.select_b_ic);
        ivSelectFeed.setImageResource(R.mipmap.select_b_ic);
        switch (mode) {
            case 1:
                ivSelectClassic.setImageResource(R.mipmap.select_a_ic);
                break;
            case 2:
                ivSelectSine.setImageResource(R.mipmap.select_a_ic);
                break;
            case 3:
                ivSelectRadom.setImageResource(R.mipmap.select_a_ic);
                break;
            case 4:
                ivSelectConstant.setImageResource(R.mipmap.select_a_ic);
                break;
            case 5:
                ivSelectFeed.setImageResource(R.mipmap.select_a_ic);
                break;
        }
    }

}
