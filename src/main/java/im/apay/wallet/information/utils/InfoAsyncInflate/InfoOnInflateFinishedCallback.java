/*
 * Callback that receives an inflate item once its inflation has finished.
 */
package im.apay.wallet.information.utils.InfoAsyncInflate;

/**
 * @describe inflate完成回调接口
 */
public interface InfoOnInflateFinishedCallback {

    void onInflateFinished(InfoAsyncInflateItem infoAsyncInflateItem);

}
