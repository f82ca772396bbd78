/*
 * Builds the per-channel status list shown by TitrantPumpRecyclerViewAdapter and lets the user
 * append extra entries. updata clears the list and, for each channel, adds "1" if its channel flag
 * is set, else "2" if its timer flag is set, else "3". Devices matching either of two hard-coded
 * product keys get channel 1 only; all others get channels 1 to 4. addPaas appends four entries
 * while the adapter reports fewer than 8 items. For devices outside those keys, it also asks the
 * view to show its second background.
 */
package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.R;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.modules.device.control.activity.TitrantPumpControlActivity;
import com.example.jiebao.modules.device.control.adapter.TitrantPumpRecyclerViewAdapter;
import com.example.jiebao.modules.device.control.contract.TitrantPumpControlActivityContract;

import java.util.ArrayList;
import java.util.List;

public class TitrantPumpControlActivityPresenter extends BaseActivityPresenter<TitrantPumpControlActivity> implements TitrantPumpControlActivityContract.Presenter {
    private TitrantPumpRecyclerViewAdapter adapter;
    /**
     * One list reused by both methods; updata clears and refills it rather than creating a new
     * one.
     */
    List<String> list=new ArrayList<>();
    public TitrantPumpControlActivityPresenter(TitrantPumpControlActivity view) {
        super(view);
        // The adapter is created once from the presenter's context and handed out through
        // getAdapter.
        adapter = new TitrantPumpRecyclerViewAdapter(getContext());

    }
    public void updata(){
        list.clear();
        // Each of the two product keys selects the single-channel layout; any other key uses the
        // four-channel branch below.
        if (getView().getControlDevice().getGizWifiDevice().getProductKey().equals("778ea24746c14a8886eee24ec7922412")||getView().getControlDevice().getGizWifiDevice().getProductKey().equals("031f8753d7ad47a4bf46d89b17f40282")){
          // The channel flag wins over the timer flag: mChanne1 false and mTimerOn1 true gives
          // "2", and both false gives "3".
          if (getView().getControlDevice().mChanne1) {
                list.add("1");
            }else if(getView().getControlDevice().mTimerOn1){
              list.add("2");
            }else {
              list.add("3");
            }
        }else {
          if (getView().getControlDevice().mChanne1) {
                list.add("1");
            }else if(getView().getControlDevice().mTimerOn1){
              list.add("2");
            }else {
              list.add("3");
            }
            if (getView().getControlDevice().mChanne2) {
                list.add("1");
            }else if(getView().getControlDevice().mTimerOn2){
              list.add("2");
            }else {
              list.add("3");
            }
            if (getView().getControlDevice().mChanne3) {
                list.add("1");
            }else if(getView().getControlDevice().mTimerOn3){
              list.add("2");
            }else {
              list.add("3");
            }
            if (getView().getControlDevice().mChanne4) {
                list.add("1");
            } else if(getView().getControlDevice().mTimerOn4){
              list.add("2");
            }else {
              list.add("3");
            }
        }
        // Passes the refilled list to the adapter after every channel has its entry.
        adapter.setData(list);


    }
    public TitrantPumpRecyclerViewAdapter getAdapter() {
        return adapter;

    }

    /**
     * 添加东西
     */
    @Override
    public void addPaas() {
        // If getItemCount reports 4, one call appends "0", "1", "2" and "3". Once it reports 8 or
        // more, the call only shows the text_can_not_add toast.
        if(adapter.getItemCount()<8){
            for(int i=0;i<4;i++){
                list.add(i+"");
            }
            adapter.notifyDataSetChanged();
            // For the two single-channel product keys, nothing else happens after the list grows.
            if (getView().getControlDevice().getGizWifiDevice().getProductKey().equals("778ea24746c14a8886eee24ec7922412")||getView().getControlDevice().getGizWifiDevice().getProductKey().equals("031f8753d7ad47a4bf46d89b17f40282")){

            }else {
                getView().showPassBackground2();
            }
        }else {
            ToastUtil.getInstance().shortToast(getView().getString(R.string.text_can_not_add));
        }

    }
}
