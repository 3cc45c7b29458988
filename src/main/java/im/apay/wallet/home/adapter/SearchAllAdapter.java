/*
 * Sectioned search results with header rows and two item kinds, each mapped to its own layout. The
 * item binding reads only the item type and fills in nothing. Headers show their text and report
 * clicks on the title bar to the adapter's child click listener.
 */
package im.apay.wallet.home.adapter;

import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.R;
import im.apay.wallet.bean.SearchSectionMultipleItem;

import java.util.List;

public class SearchAllAdapter extends BaseSectionMultiItemQuickAdapter<SearchSectionMultipleItem, BaseViewHolder> {

    public SearchAllAdapter(int layoutResId, List<SearchSectionMultipleItem> data) {
        super(layoutResId, data);
        // Type 1 uses the service row layout and type 2 the chat row layout; an item whose type is
        // neither has no layout registered here.
        addItemType(1, R.layout.apt_search_service);
        addItemType(2, R.layout.apt_search_chat);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchSectionMultipleItem item) {
        item.getItemType();
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SearchSectionMultipleItem item) {
        helper.setText(R.id.tv_header, item.header);
        // Registering the title view lets the host's child click handler receive taps on a section
        // header.
        helper.addOnClickListener(R.id.ll_title);
    }
}
