/*
 * Groups an empty Presenter interface with a View that receives a send-success callback and a list
 * of order records.
 */
package im.apay.wallet.chat.contract;

import im.apay.wallet.chat.bean.WeOrdersVo;

import java.util.ArrayList;

public interface ChatContract {
    interface Presenter{

    }

    interface View{
        //发送成功
        void SendResult();

        //订单列表
        void fetchOrders( ArrayList<WeOrdersVo.DataBean.RecordsBean> orderRecord);
    }
}
