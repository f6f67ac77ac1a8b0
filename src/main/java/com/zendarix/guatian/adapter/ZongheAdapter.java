/*
 * Shows selectable image tiles in a RecyclerView, each one a ZongheBean with a name, an image URL
 * and a checked flag. Tapping a tile's image flips that bean's flag in the shared list. The row is
 * then rebound to show the new state, and the registered ItemClick listener is told. The list can
 * be replaced or read back through setList and getList. The listener must be set with setItemClick
 * before any tap.
 */
package com.zendarix.guatian.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendarix.guatian.R;
import com.zendarix.guatian.utils.NbzGlide;
import com.zendarix.guatian.widget.RoundRectImageView;

import java.util.List;

import zenvavik.bean.ZongheBean;

public class ZongheAdapter extends RecyclerView.Adapter<ZongheAdapter.ZongheViewHolder> {
    private List<ZongheBean> list;

    public List<ZongheBean> getList() {
        return list;
    }

    public void setList(List<ZongheBean> list) {
        this.list = list;
    }

    private Context context;

    /**
     * Called after a tile toggles. It receives no position, so it must read the state through
     * getList.
     */
    private ItemClick itemClick;

    public interface ItemClick{
        void onItemClick();
    }

    public class ZongheViewHolder extends RecyclerView.ViewHolder{
        private RoundRectImageView imageView;
        private RoundRectImageView checkedImageView;
        private TextView textView;
        public ZongheViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.zonghe_item_text);
            imageView = (RoundRectImageView) itemView.findViewById(R.id.zonghe_item_image);
            checkedImageView = (RoundRectImageView) itemView.findViewById(R.id.zonghe_item_image_yes);
            imageView.setCorner(17);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped before notifyItemChanged so that the rebind draws the
                    // new state. The listener runs last, so it sees the updated list.
                    list.get(getPosition()).setChecked(!list.get(getPosition()).isChecked());
                    notifyItemChanged(getPosition());
                    itemClick.onItemClick();
                }
            });
        }
    }

    public ZongheAdapter(List<ZongheBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ZongheViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.zong_he_item_layout, parent, false);
        return new ZongheViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ZongheViewHolder holder, int position) {
        holder.textView.setText(list.get(position).getName());
        // NbzGlide loads the bean's image URL into the tile and uses a transparent color as the
        // placeholder.
        NbzGlide.with(context).load(list.get(position).getImageUrl()).placeholder(R.color.transparent_black).into(holder.imageView);
        // Both branches set visibility, weight and color, because a recycled holder may still
        // carry the other state.
        if (list.get(position).isChecked()){
            holder.checkedImageView.setVisibility(View.VISIBLE);
            holder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
            holder.textView.setTextColor(context.getResources().getColor(R.color.main_blue));
        }else {
            holder.checkedImageView.setVisibility(View.GONE);
            holder.textView.setTextColor(context.getResources().getColor(R.color.black));
            holder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list.
        return list.size();
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }
}
