/*
 * Same indexable country list as CityAdapter, but it inflates the white-themed layouts
 * item_title_index_wihte_city and item_index_white_city; title rows show the index letter, and
 * content rows show the national name and IDD code.
 */
package im.apay.wallet.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import im.apay.wallet.account.R;
import im.apay.wallet.common.bean.CityVo;

import me.yokeyword.indexablerv.IndexableAdapter;

public class CityWhiteAdapter extends IndexableAdapter<CityVo.DataBean> {

    private LayoutInflater mInflater;

    public CityWhiteAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_title_index_wihte_city, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_index_white_city, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        // Relies on the library handing title rows only holders from onCreateTitleViewHolder and
        // content rows only ContentVH, so each cast matches its row kind.
        IndexVH vh = (IndexVH) holder;
        vh.tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CityVo.DataBean entity) {
        ContentVH vh = (ContentVH) holder;
        vh.name.setText(entity.getNationalName());
        // The area column shows the dialing code string as given, with no prefix added.
        vh.area.setText(entity.getIddCode());
    }

    private class IndexVH extends RecyclerView.ViewHolder {

        TextView tv;

        public IndexVH(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    private class ContentVH extends RecyclerView.ViewHolder {

        TextView name;
        TextView area;

        public ContentVH(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            // Both white layouts must reuse the ids tv_index, tv_name and tv_area, since the
            // holders look them up once and keep the references for rebinding.
            area = (TextView) itemView.findViewById(R.id.tv_area);
        }
    }
}
