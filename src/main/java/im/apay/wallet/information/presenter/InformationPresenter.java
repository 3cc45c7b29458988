/*
 * Loads article categories as soon as it is constructed and hands them to the view as two maps
 * keyed by title. The observer on the activity-scoped ViewModel rebuilds both maps from each list
 * it receives, and because they are LinkedHashMaps they keep the list's order.
 */
package im.apay.wallet.information.presenter;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.bean.ArticleTypeVo;
import im.apay.wallet.information.contract.InformationContract;
import im.apay.wallet.information.viewmodel.ArticleTypeVM;

import java.util.LinkedHashMap;
import java.util.List;

public class InformationPresenter extends BasePresenter<InformationContract.View> implements InformationContract.Presenter {

    private FragmentActivity mContext;
    private ArticleTypeVM mArticleTypeVM;

    public InformationPresenter(InformationContract.View view, FragmentActivity context) {
        this.attachView(view);
        this.mContext = context;

        mArticleTypeVM = ViewModelProviders.of(mContext)
                .get(ArticleTypeVM.class);
        mArticleTypeVM.getLiveObservableData().observe(mContext, new Observer<List<ArticleTypeVo>>() {
            @Override
            public void onChanged(@Nullable List<ArticleTypeVo> bean) {
                LinkedHashMap<String, String> mIdMap = new LinkedHashMap<>();
                LinkedHashMap<String, Integer> mMethodMap = new LinkedHashMap<>();
                // The view is called inside the loop, once per category, each time with the maps
                // filled so far: categories A and B reach the view as {A} and then {A, B}. A
                // repeated title overwrites the earlier entry's code and method.
                for (ArticleTypeVo vo : bean) {
                    mIdMap.put(vo.getTitle(), vo.getCode());
                    mMethodMap.put(vo.getTitle(), vo.getMethod());
                    if (null != getView()) {
                        getView().showData(mIdMap, mMethodMap);
                    }
                }
            }
        });
        mArticleTypeVM.load();
    }

    @Override
    public void getData() {

    }
}
