/*
 * Contract for loading article categories; the view receives them as two insertion-ordered maps
 * keyed by category title, one holding codes and one holding integer methods.
 */
package im.apay.wallet.information.contract;

import java.util.LinkedHashMap;

public interface InformationContract {

    interface View {
        /**
         * 数据
         *
         * @param mIdMap
         * @param mMethodMap
         */
        default public void showData(LinkedHashMap<String, String> mIdMap, LinkedHashMap<String, Integer> mMethodMap) {
        }
    }

    interface Presenter {
        /**
         * 获取数据
         */
        void getData();
    }
}
