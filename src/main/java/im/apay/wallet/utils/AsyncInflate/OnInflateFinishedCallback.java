package im.apay.wallet.utils.AsyncInflate;

/**
 * 当异步绘制完毕后回调给使用者
 */
public interface OnInflateFinishedCallback {

    /**
     * 当异步加载完成时回调
     *
     * @param asyncInflateItem 完成的异步绘制任务
     */
    void onInflateFinished(AsyncInflateItem asyncInflateItem);
}
