package im.apay.wallet.common.widget.banner.listener;

import java.util.List;

/**
 * Told which page of a Banner was tapped, together with the banner's items.
 */
public interface OnBannerClickListener {
    void onBannerClick(List<Object> datas, int position);
}
