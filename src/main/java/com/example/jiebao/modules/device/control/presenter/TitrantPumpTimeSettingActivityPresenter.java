/*
 * Decodes the view's channel switch-time bytes into Channel entries for the time list. getData
 * reads 24 slots of four bytes each, starting at offset 0, so the array needs at least 96 bytes.
 * Each slot holds an hour, a minute and a two-byte flow, high byte first.
 */
package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.model.Channel;
import com.example.jiebao.common.utils.buffer.ReadBuffer;
import com.example.jiebao.modules.device.control.activity.TitrantPumpTimeSettingActivity;
import com.example.jiebao.modules.device.control.contract.TitrantPumpTimeSettingActivityContract;

import java.util.ArrayList;
import java.util.List;

public class TitrantPumpTimeSettingActivityPresenter extends BaseActivityPresenter<TitrantPumpTimeSettingActivity> implements TitrantPumpTimeSettingActivityContract.Presenter {
    public TitrantPumpTimeSettingActivityPresenter(TitrantPumpTimeSettingActivity view) {
        super(view);
    }

   public List<Channel> getData() {
       List<Channel> list=new ArrayList<>();
       byte [] bytes=getView().getmChSwTime();
       ReadBuffer readBuffer=new ReadBuffer(bytes,0);
       for (int i=0;i<24;i++){

           byte hour=readBuffer.readByte();
           byte minute=readBuffer.readByte();
           // Left-to-right evaluation reads the high byte first. Bytes 0x01 and 0x2C give 256 + 44
           // = 300, and masking keeps the result in 0 to 65535 even though bytes are signed.
           int flow=    (((readBuffer.readByte() << 8) & 0xff00) | (readBuffer.readByte() & 0xff));
           // A slot with 0xFF in its hour or minute is skipped, so the list can be shorter than 24
           // or empty.
           if (hour!=(byte)0xFF&&minute!=(byte)0xFF){
               Channel channel=new Channel();
               channel.setHour(hour);
               channel.setMinutes(minute);
               channel.setFlow(flow);
               list.add(channel);
           }
       }
       return  list;
   }
}
