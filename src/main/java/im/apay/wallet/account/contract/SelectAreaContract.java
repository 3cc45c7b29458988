/*
 * The presenter's getData takes no arguments; the view receives an ArrayList of CityVo.DataBean
 * entries.
 */
package im.apay.wallet.account.contract;

import im.apay.wallet.common.bean.CityVo;

import java.util.ArrayList;

public interface SelectAreaContract {
    interface Presenter {
        void getData();
    }

    interface View {
        void showData(ArrayList<CityVo.DataBean> data);
    }
}
