/*
 * Feeds an indexable RecyclerView list of countries: the library asks for title rows holding an
 * index letter and content rows holding a CityVo.DataBean, and this adapter inflates and fills
 * each kind with its own ViewHolder. Content rows show the national name with its IDD dialing code
 * beside it.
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

public class CityAdapter extends IndexableAdapter<CityVo.DataBean> {

    private LayoutInflater mInflater;

    public CityAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_title_index_city, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_index_city, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        // The cast relies on the library binding title rows only to holders made by
        // onCreateTitleViewHolder; the same pairing holds for ContentVH in content rows.
        IndexVH vh = (IndexVH) holder;
        vh.tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CityVo.DataBean entity) {
        ContentVH vh = (ContentVH) holder;
        vh.name.setText(entity.getNationalName());
        vh.area.setText(entity.getIddCode());
    }

    private class IndexVH extends RecyclerView.ViewHolder {

        TextView tv;

        public IndexVH(View itemView) {
            super(itemView);
            // Views are looked up once per inflated row and reused on each rebind, so tv_index,
            // tv_name and tv_area must exist in the inflated layouts.
            tv = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    private class ContentVH extends RecyclerView.ViewHolder {

        TextView name;
        TextView area;

        public ContentVH(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            area = (TextView) itemView.findViewById(R.id.tv_area);
        }
    }
}
