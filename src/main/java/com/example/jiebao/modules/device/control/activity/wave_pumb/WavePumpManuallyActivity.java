/*
 * Shows and changes the manual running mode of one wave pump or of a pump group. initDevice
 * resolves the intent extra to a device or, failing that, to a group whose first member supplies
 * the state shown. refreshUI paints the timer circle, flow text, colours and mode button from that
 * WavePump. The left and right arrows step through a ring of feeding, classic, sine, random and
 * constant speed, and the mode button opens a dialog for the current mode's settings. Single pumps
 * are driven through WavePump setters and groups through HttpManage.controlGroup; after a command
 * the screen repaints only when an UpdateListEvent arrives.
 */
package com.example.jiebao.modules.device.control.activity.wave_pumb;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.event.UpdateListEvent;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.common.model.WavePump;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.common.widgets.AppDialog;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.WavePumbTimerCircleView;
import com.example.jiebao.http.HttpManage;

import butterknife.BindView;
import butterknife.OnClick;
import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 波浪泵手动设置页面
 */
public class WavePumpManuallyActivity extends AbsBaseActivity {

    /**
     * Title bar; its text is set in onCreate right after the base class has set up the layout, so
     * the binding must already be in place by then.
     */
    @BindView(R.id.top_toolbar)
    BackTitleBar top_toolbar;
    /**
     * Ring view that refreshUI keeps in manual, non-interactive form; it receives the pump's timer
     * list, feed flag and current mode.
     */
    @BindView(R.id.timer_circle_view)
    WavePumbTimerCircleView timerCircleView;
    /**
     * Container shown while the pump is switched on; refreshUI toggles it against tvOff so exactly
     * one of the two is visible.
     */
    @BindView(R.id.onView)
    View onView;
    @BindView(R.id.tv_on)
    TextView tvOn;
    /**
     * Label shown in place of onView while the pump is switched off.
     */
    @BindView(R.id.tv_off)
    TextView tvOff;
    /**
     * Mode name inside the ring; hidden (INVISIBLE, so it still keeps its space) in random mode
     * and shown again in every other case.
     */
    @BindView(R.id.tv_mode)
    TextView tvMode;
    /**
     * Main value in the ring: flow percent, feed minutes, or the random label, with size and
     * weight changed per mode.
     */
    @BindView(R.id.tv_flow)
    TextView tvFlow;
    /**
     * Caption under the mode button; it names the current mode, or feeding while feeding is on.
     */
    @BindView(R.id.tv_model)
    TextView tvModel;
    /**
     * Mode button image; tapping it opens the settings dialog for whichever mode is active.
     */
    @BindView(R.id.iv_model)
    ImageView ivModel;

    /**
     * Holds the intent extra, which is used first as a device key and, if no device matches, as a
     * group key.
     */
    String macAddress;
    /**
     * Source of every value shown and sent; in group mode it is the group's first member, so group
     * commands copy that pump's flow, frequency, pulse tide and feed time.
     */
    private WavePump wavePump;
    /**
     * Chooses the command path in onClick: true sends HTTP group commands, false calls the
     * WavePump setters directly.
     */
    private boolean isControlGroup = false;
    /**
     * Set only in group mode; its id addresses every controlGroup request.
     */
    private Group group;


    /**
     * Runs once from onCreate and must finish before any click, because onClick and refreshUI read
     * wavePump and, in group mode, group without null checks.
     */
    private void initDevice() {
        macAddress = getIntent().getStringExtra("DeviceMacAddress");
        // A null result here is what switches the screen into group mode.
        wavePump = (WavePump) DeviceManager.getInstance().getDevice(macAddress);
        if(wavePump == null){
            isControlGroup = true;
            // The same extra is reused as the group key, so open() can be passed either a device
            // address or a group identifier.
            group = GroupManager.getInstance().getGroup(macAddress);
            // Takes the first entry of the group's device list by did, so the screen shows that
            // pump's state on behalf of the whole group.
            wavePump = (WavePump) DeviceManager.getInstance().getDeviceForDid(group.getGroupDeviceList().get(0).did);
        }else {
            isControlGroup = false;
            // Error display is only requested for a single pump, not for the representative pump
            // of a group.
            wavePump.showError(this);
        }
        // First paint; later paints come only from onUpdateListEvent.
        refreshUI();
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        // Plain presenter bound to this activity; the screen adds no presenter logic of its own.
        return new BaseActivityPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class is created first, since the toolbar and the other bound views are used
        // immediately afterwards.
        super.onCreate(savedInstanceState);
        // Registration comes before initDevice so update events sent while the screen is open
        // trigger refreshUI; it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        top_toolbar.setTitle(getString(R.string.text_manual_setting));
        // Loads the device or group and paints the screen for the first time.
        initDevice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the subscription so EventBus no longer holds or calls this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    // Modes: 0 classic, 1 sine, 2 random, 3 constant speed; left/right step through them with feeding at the ends
    @OnClick({R.id.iv_left, R.id.iv_right, R.id.iv_model})
    public void onClick(View view) {
        // Each branch reads the current state from wavePump and sends one command; none of them
        // repaints the screen, which waits for the next UpdateListEvent. For example, with feeding
        // off and classic active, the right arrow sends sine and the left arrow sends feeding on.
        switch (view.getId()) {
            // Left arrow walks the ring backwards: feeding to constant speed, constant to random,
            // random to sine, sine to classic, classic to feeding.
            case R.id.iv_left:
                // Feeding is checked before mMode because, while feeding is on, the stored mode
                // does not pick the next step; leaving feeding always goes to constant speed here
                // and to classic on the right arrow.
                if (wavePump.mFeedSwitch) {
                    if (isControlGroup) {
                        // Each mode-change request clears FeedSwitch, TimerON and Linkage and
                        // resends the current flow, frequency and pulse tide, so those settings
                        // carry over into the new mode for every pump in the group.
                        HttpManage.getInstance().controlGroup(group.id, "Mode", WavePump.MODE_CONSTANT_CURRENT, "Linkage", 0, "FeedSwitch", false, "TimerON", false, "Flow", wavePump.mFlow, "Frequency",wavePump.mFrequency, "PulseTide",wavePump.mPulseTide, new HttpManage.ResultCallback<String>() {
                            @Override
                            public void onError(Header[] headers, HttpManage.Error error) {
                                // Failure handler shared in shape by every group request: close
                                // any loading indicator and show the group control failure toast,
                                // leaving the screen as it was.
                                dismissLoading();
                                ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
                            }

                            @Override
                            public void onSuccess(int statusCode, String response) {
                                LogUtil.d(response);
                                // On success the response is only logged; the new state appears
                                // once an update event reaches refreshUI.
                                dismissLoading();
                            }
                        });
                    } else {
                        // Single-pump counterpart of the group request above, with the pump's own
                        // setter sending the command.
                        wavePump.setConstantCurrent();
                    }
                } else {
                    // With feeding off, the current mode alone picks the next one; a mode matching
                    // none of the four branches makes the arrow do nothing.
                    if (wavePump.mMode == WavePump.MODE_CONSTANT_CURRENT) {
                        if (isControlGroup) {
                            HttpManage.getInstance().controlGroup(group.id, "Mode", WavePump.MODE_RANDOM, "Linkage", 0, "FeedSwitch", false, "TimerON", false, "Flow", wavePump.mFlow, "Frequency",wavePump.mFrequency, "PulseTide",wavePump.mPulseTide, new HttpManage.ResultCallback<String>() {
                                @Override
                                public void onError(Header[] headers, HttpManage.Error error) {
                                    dismissLoading();
                                    ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
                                }

                                @Override
                                public void onSuccess(int statusCode, String response) {
                                    LogUtil.d(response);
                                    dismissLoading();
                                }
                            });
                        } else {
                            wavePump.setRadom();
                        }
                    } else if (wavePump.mMode == WavePump.MODE_RANDOM) {
                        if (isControlGroup) {
                            HttpManage.getInstance().controlGroup(group.id, "Mode", WavePump.MODE_SINE, "Linkage", 0, "FeedSwitch", false, "TimerON", false, "Flow", wavePump.mFlow, "Frequency",wavePump.mFrequency, "PulseTide",wavePump.mPulseTide, new HttpManage.ResultCallback<String>() {
                                @Override
                                public void onError(Header[] headers, HttpManage.Error error) {
                                    dismissLoading();
                                    ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
                                }

                                @Override
                                public void onSuccess(int statusCode, String response) {
                                    LogUtil.d(response);
                                    dismissLoading();
                                }
                            });
                        } else {
                            wavePump.setSine();
                        }
                    } else if (wavePump.mMode == WavePump.MODE_SINE) {
                        if (isControlGroup) {
                            HttpManage.getInstance().controlGroup(group.id, "Mode", WavePump.MODE_CLASSIC, "Linkage", 0, "FeedSwitch", false, "TimerON", false, "Flow", wavePump.mFlow, "Frequency",wavePump.mFrequency, "PulseTide",wavePump.mPulseTide, new HttpManage.ResultCallback<String>() {
                                @Override
                                public void onError(Header[] headers, HttpManage.Error error) {
                                    dismissLoading();
                                    ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
                                }

                                @Override
                                public void onSuccess(int statusCode, String response) {
                                    LogUtil.d(response);
                                    dismissLoading();
                                }
                            });
                        } else {
                            wavePump.setClassic();
                        }
                    } else if (wavePump.mMode == WavePump.MODE_CLASSIC) {
                        if (isControlGroup) {
                            // Turning feeding on sends only the feed flag, timer and linkage flags
                            // and the current feed time, with no Mode key, so the group's mode is
                            // not resent.
                            HttpManage.getInstance().controlGroup(group.id, "FeedSwitch", true, "Linkage", 0, "TimerON", false, "FeedTime", wavePump.mFeedTime, new HttpManage.ResultCallback<String>() {
                                @Override
                                public void onError(Header[] headers, HttpManage.Error error) {
                                    dismissLoading();
                                    ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
                                }

                                @Override
                                public void onSuccess(int statusCode, String response) {
                                    LogUtil.d(response);
                                    dismissLoading();
                                }
                            });
                        } else {
                            wavePump.setFeedOpen();
                        }
                    }
                }
                break;
            // Mode button edits the settings of the active mode through a dialog instead of
            // changing the mode.
            case R.id.iv_model:
                // Feeding again takes priority: while it is on, the feed dialog opens whatever
                // mMode holds.
                if (wavePump.mFeedSwitch) {
                    // The dialog starts from the pump's current feed flag and minutes; the
                    // listener receives the chosen values only when the user confirms.
                    AppDialog.showSetFeedDialog(this, wavePump.mFeedSwitch, wavePump.mFeedTime, new AppDialog.FeedSetListener() {
                        @Override
                        public void onSet(boolean feedSwitch, int feedTime) {
                            // The dialog can also switch feeding off, since feedSwitch from the
                            // dialog is sent as it is rather than forced to true.
                            if (isControlGroup) {
                                HttpManage.getInstance().controlGroup(group.id, "FeedSwitch", feedSwitch, "Linkage", 0, "TimerON", false, "FeedTime", feedTime, new HttpManage.ResultCallback<String>() {
                                    @Override
                                    public void onError(Header[] headers, HttpManage.Error error) {
                                        dismissLoading();
                                        ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
                                    }

                                    @Override
                                    public void onSuccess(int statusCode, String response) {
                                        LogUtil.d(response);
                                        dismissLoading();
                                    }
                                });
                            } else {
                                wavePump.setFeed(feedSwitch, feedTime);
                            }
                        }
                    }).show();
                } else if (wavePump.mMode == WavePump.MODE_CLASSIC) {
                    // Classic settings dialog prefilled with flow, frequency and pulse tide; all
                    // three values come back to the listener.
                    AppDialog.showSetClassicDialog(this, wavePump.mFlow, wavePump.mFrequency, wavePump.mPulseTide, new AppDialog.ClassicSetListener() {
                        @Override
                        public void onSet(int flow, int frequency, boolean pulseTide) {
                            if (isControlGroup) {
                                // Sends the three edited values together with mode classic and the
                                // cleared feed, timer and linkage flags.
                                HttpManage.getInstance().controlGroup(group.id, "Mode", WavePump.MODE_CLASSIC, "FeedSwitch", false, "Linkage", 0, "TimerON", false, "Flow", flow, "Frequency", frequency, "PulseTide", pulseTide, new HttpManage.ResultCallback<String>() {
                                    @Override
                                    public void onError(Header[] headers, HttpManage.Error error) {
                                        dismissLoading();
                                        ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
                                    }

                                    @Override
                                    public void onSuccess(int statusCode, String response) {
                                        LogUtil.d(response);
                                        dismissLoading();
                                    }
                                });
                            } else {
                                wavePump.setClassic(flow, frequency, pulseTide);
                            }

                        }
                    }).show();
                } else if (wavePump.mMode == WavePump.MODE_SINE) {
                    // Sine dialog covers flow and frequency only, so the group request below fills
                    // pulse tide from the current pump.
                    AppDialog.showSetSineDialog(this, wavePump.mFlow, wavePump.mFrequency, new AppDialog.SineSetListener() {
                        @Override
                        public void onSet(int flow, int frequency) {
                            if (isControlGroup) {
                                // Edited flow and frequency are sent with the stored pulse tide so
                                // the group request still carries every setting.
                                HttpManage.getInstance().controlGroup(group.id, "Mode", WavePump.MODE_SINE, "Linkage", 0, "FeedSwitch", false, "TimerON", false, "Flow", flow, "Frequency", frequency, "PulseTide", wavePump.mPulseTide, new HttpManage.ResultCallback<String>() {
                                    @Override
                                    public void onError(Header[] headers, HttpManage.Error error) {
                                        dismissLoading();
                                        ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
                                    }

                                    @Override
                                    public void onSuccess(int statusCode, String response) {
                                        LogUtil.d(response);
                                        dismissLoading();
                                    }
                                });
                            } else {
                                wavePump.setSine(flow, frequency);
                            }
                        }
                    }).show();
                } else if (wavePump.mMode == WavePump.MODE_CONSTANT_CURRENT) {
                    // Constant speed dialog edits flow only.
                    AppDialog.showSetConstantSpeedDialog(this, wavePump.mFlow, new AppDialog.ConstantSpeedSetListener() {
                        @Override
                        public void onSet(int flow) {
                            if (isControlGroup) {
                                // Frequency and pulse tide are copied from the current pump so the
                                // group request still carries every setting.
                                HttpManage.getInstance().controlGroup(group.id, "Mode", WavePump.MODE_CONSTANT_CURRENT, "Linkage", 0, "FeedSwitch", false, "TimerON", false, "Flow", flow, "Frequency", wavePump.mFrequency, "PulseTide", wavePump.mPulseTide, new HttpManage.ResultCallback<String>() {
                                    @Override
                                    public void onError(Header[] headers, HttpManage.Error error) {
                                        dismissLoading();
                                        ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
                                    }

                                    @Override
                                    public void onSuccess(int statusCode, String response) {
                                        LogUtil.d(response);
                                        dismissLoading();
                                    }
                                });
                            } else {
                                wavePump.setConstantCurrent(flow);
                            }
                        }
                    }).show();

                }
                break;
            // Right arrow walks the same ring forwards: feeding to classic, classic to sine, sine
            // to random, random to constant speed, constant to feeding.
            case R.id.iv_right:
                // While feeding is on the arrow always leaves feeding for classic, whatever mMode
                // holds.
                if (wavePump.mFeedSwitch) {
                    if (isControlGroup) {
                        // Same mode-change request as on the left arrow, here with mode classic.
                        HttpManage.getInstance().controlGroup(group.id, "Mode", WavePump.MODE_CLASSIC, "Linkage", 0, "FeedSwitch", false, "TimerON", false, "Flow", wavePump.mFlow, "Frequency",wavePump.mFrequency, "PulseTide",wavePump.mPulseTide, new HttpManage.ResultCallback<String>() {
                            @Override
                            public void onError(Header[] headers, HttpManage.Error error) {
                                dismissLoading();
                                ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
                            }

                            @Override
                            public void onSuccess(int statusCode, String response) {
                                LogUtil.d(response);
                                dismissLoading();
                            }
                        });
                    } else {
                        wavePump.setClassic();
                    }
                } else {
                    // With feeding off, each mode steps to the next one in the forward order
                    // below.
                    if (wavePump.mMode == WavePump.MODE_CLASSIC) {
                        if (isControlGroup) {
                            HttpManage.getInstance().controlGroup(group.id, "Mode", WavePump.MODE_SINE, "Linkage", 0, "FeedSwitch", false, "TimerON", false, "Flow", wavePump.mFlow, "Frequency",wavePump.mFrequency, "PulseTide",wavePump.mPulseTide, new HttpManage.ResultCallback<String>() {
                                @Override
                                public void onError(Header[] headers, HttpManage.Error error) {
                                    dismissLoading();
                                    ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
                                }

                                @Override
                                public void onSuccess(int statusCode, String response) {
                                    LogUtil.d(response);
                                    dismissLoading();
                                }
                            });
                        } else {
                            wavePump.setSine();
                        }
                    } else if (wavePump.mMode == WavePump.MODE_SINE) {
                        if (isControlGroup) {
                            HttpManage.getInstance().controlGroup(group.id, "Mode", WavePump.MODE_RANDOM, "Linkage", 0, "FeedSwitch", false, "TimerON", false, "Flow", wavePump.mFlow, "Frequency",wavePump.mFrequency, "PulseTide",wavePump.mPulseTide, new HttpManage.ResultCallback<String>() {
                                @Override
                                public void onError(Header[] headers, HttpManage.Error error) {
                                    dismissLoading();
                                    ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
                                }

                                @Override
                                public void onSuccess(int statusCode, String response) {
                                    LogUtil.d(response);
                                    dismissLoading();
                                }
                            });
                        } else {
                            wavePump.setRadom();
                        }
                    } else if (wavePump.mMode == WavePump.MODE_RANDOM) {
                        if (isControlGroup) {
                            HttpManage.getInstance().controlGroup(group.id, "Mode", WavePump.MODE_CONSTANT_CURRENT, "Linkage", 0, "FeedSwitch", false, "TimerON", false, "Flow", wavePump.mFlow, "Frequency",wavePump.mFrequency, "PulseTide",wavePump.mPulseTide, new HttpManage.ResultCallback<String>() {
                                @Override
                                public void onError(Header[] headers, HttpManage.Error error) {
                                    dismissLoading();
                                    ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
                                }

                                @Override
                                public void onSuccess(int statusCode, String response) {
                                    LogUtil.d(response);
                                    dismissLoading();
                                }
                            });
                        } else {
                            wavePump.setConstantCurrent();
                        }
                    } else if (wavePump.mMode == WavePump.MODE_CONSTANT_CURRENT) {
                        if (isControlGroup) {
                            // Same feeding-on request as on the left arrow, reached here from
                            // constant speed, the last step of the forward order.
                            HttpManage.getInstance().controlGroup(group.id, "FeedSwitch", true, "Linkage", 0, "TimerON", false, "FeedTime", wavePump.mFeedTime, new HttpManage.ResultCallback<String>() {
                                @Override
                                public void onError(Header[] headers, HttpManage.Error error) {
                                    dismissLoading();
                                    ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
                                }

                                @Override
                                public void onSuccess(int statusCode, String response) {
                                    LogUtil.d(response);
                                    dismissLoading();
                                }
                            });
                        } else {
                            wavePump.setFeedOpen();
                        }
                    }

                }
                break;
        }
    }

    /**
     * Repaints everything from wavePump's fields. It first sets the shared state (flow percent,
     * on/off views, timer list), then either the feeding look or the look of the current mode,
     * overwriting tvFlow's text where feeding or random needs something other than a percent.
     */
    private void refreshUI() {
        // The ring only displays manual-mode state here and is disabled, so touches on it do
        // nothing.
        timerCircleView.setManually(true);
        timerCircleView.setEnabled(false);
        // Default text, for example 60 becomes "60%"; the feeding and random branches below
        // replace it.
        tvFlow.setText(wavePump.mFlow + "%");
        // Power state decides whether the ring shows the pump's timer entries or an empty list.
        if (wavePump.mSwitch) {
            tvOff.setVisibility(View.GONE);
            onView.setVisibility(View.VISIBLE);
            timerCircleView.setCustomizeTimerList(wavePump.getTimerData());
        } else {
            tvOff.setVisibility(View.VISIBLE);
            onView.setVisibility(View.GONE);
            // An empty list is passed rather than null, so the ring is cleared while the pump is
            // off.
            timerCircleView.setCustomizeTimerList(new ArrayList<>());
        }

        // Feeding overrides the mode look: yellow colours, the feeding icon and the feed time in
        // minutes.
        if (wavePump.mFeedSwitch) {
            // Tells the ring feeding is on; the else branch resets this flag to false.
            timerCircleView.setFeedSwitch(wavePump.mFeedSwitch);
            // Random mode may have hidden the mode text and made the flow text small and plain.
            tvMode.setVisibility(View.VISIBLE);
            tvFlow.setTextSize(18f);
            tvFlow.setTypeface(Typeface.DEFAULT_BOLD);
            tvMode.setText(getString(R.string.text_feeding));
            tvFlow.setTextColor(getResources().getColor(R.color.color_ffcc00));
            tvOn.setTextColor(getResources().getColor(R.color.color_ffcc00));
            ivModel.setImageResource(R.mipmap.feeding_btn);
            tvModel.setText(getString(R.string.text_feeding));
            // Replaces the percent set earlier, for example a feed time of 10 shows "10 min".
            tvFlow.setText(wavePump.mFeedTime + " min");
        } else {
            // Feeding must be cleared on the ring explicitly, since the same view stays in place
            // across repaints.
            timerCircleView.setFeedSwitch(false);
            timerCircleView.setManuallyMode(wavePump.mMode);
            // Any mode value other than classic, sine or random is labelled constant speed.
            tvMode.setText(wavePump.mMode == WavePump.MODE_CLASSIC ? getString(R.string.text_classic) : wavePump.mMode == WavePump.MODE_SINE ? getString(R.string.text_sine) : wavePump.mMode == WavePump.MODE_RANDOM ? getString(R.string.text_radom) : getString(R.string.text_constant_speed));
            tvFlow.setVisibility(View.VISIBLE);
            tvMode.setVisibility(View.VISIBLE);
            tvFlow.setTextSize(18f);
            // Size and weight are restored on every repaint because random mode changes them and
            // the view is reused.
            tvFlow.setTypeface(Typeface.DEFAULT_BOLD);

            // Each mode gets its own colour for tvOn and tvFlow, its own button icon and caption.
            if (wavePump.mMode == WavePump.MODE_CLASSIC) {
                tvOn.setTextColor(getResources().getColor(R.color.color_1cbefa));
                tvFlow.setTextColor(getResources().getColor(R.color.color_1cbefa));
                ivModel.setImageResource(R.mipmap.classic_btn);
                tvModel.setText(getString(R.string.text_classic));
            } else if (wavePump.mMode == WavePump.MODE_SINE) {
                tvOn.setTextColor(getResources().getColor(R.color.color_ff9421));
                tvFlow.setTextColor(getResources().getColor(R.color.color_ff9421));
                ivModel.setImageResource(R.mipmap.sine_btn);
                tvModel.setText(getString(R.string.text_sine));
            } else if (wavePump.mMode == WavePump.MODE_RANDOM) {
                tvOn.setTextColor(getResources().getColor(R.color.color_ff8787));
                tvFlow.setTextColor(getResources().getColor(R.color.color_c5c5c5));
                // Random mode shows its name instead of a flow percent, in grey, smaller and not
                // bold.
                tvFlow.setText(getString(R.string.text_radom));
                // INVISIBLE rather than GONE keeps the layout from shifting while the mode label
                // is hidden.
                tvMode.setVisibility(View.INVISIBLE);
                tvFlow.setTypeface(Typeface.DEFAULT);
                tvFlow.setTextSize(15f);
                ivModel.setImageResource(R.mipmap.radom_btn);
                tvModel.setText(getString(R.string.text_radom));
            } else if (wavePump.mMode == WavePump.MODE_CONSTANT_CURRENT) {
                tvOn.setTextColor(getResources().getColor(R.color.color_42e459));
                tvFlow.setTextColor(getResources().getColor(R.color.color_42e459));
                ivModel.setImageResource(R.mipmap.constantspeed_btn);
                tvModel.setText(getString(R.string.text_constant_speed2));
            }
        }
    }

    /**
     * Delivered on the main thread because refreshUI changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateListEvent event) {
        // Repaints from the same WavePump object loaded in initDevice, so new values appear only
        // if that object has already been updated when the event arrives.
        refreshUI();
    }

    @Override
    protected boolean isDarkMode() {
        // Tells the base class this screen uses the light style.
        return false;
    }

    @Override
    protected int getLayoutId() {
        // Layout the base class inflates for this screen; it must contain every view id bound
        // above.
        return R.layout.activity_wave_pump_manually;
    }

    /**
     * Entry point for this screen; macAddress may be a device address or a group key, as
     * initDevice tries both.
     */
    public static void open(Context context, String macAddress) {
        Intent intent = new Intent(context, WavePumpManuallyActivity.class);
        // The extra key must match the one initDevice reads, or the lookup receives null.
        intent.putExtra("DeviceMacAddress", macAddress);
        context.startActivity(intent);
    }
}
