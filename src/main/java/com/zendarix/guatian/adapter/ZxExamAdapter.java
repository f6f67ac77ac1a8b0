/*
 * Shows image tiles built from ZongheBean items in a RecyclerView, each with a name and an image
 * loaded from its URL. A tap on a tile's image reports the row position and the bean's id to the
 * ItemClick listener set through setOnClickListner. No selection state is kept here. The list is
 * set through the constructor or setList and is read by reference.
 */
package com.zendarix.guatian.adapter;

import android.content.Context;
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

public class ZxExamAdapter extends RecyclerView.Adapter<ZxExamAdapter.ZxExamViewHolder> {

    private List<ZongheBean> list;
    public List<ZongheBean> getList() {
        return list;
    }

    public void setList(List<ZongheBean> list) {
        this.list = list;
    }





    private Context context;
    /**
     * The list must not be null, since getItemCount reads its size directly.
     */
    public ZxExamAdapter(Context context,List<ZongheBean> list){
        this.context = context;
        this.list = list;
    }

    public class ZxExamViewHolder extends RecyclerView.ViewHolder {
        private RoundRectImageView imageView;
        private TextView textView;
        public ZxExamViewHolder(View itemView) {
            super(itemView);
            imageView = (RoundRectImageView) itemView.findViewById(R.id.zuan_xiang_item_image);
            textView = (TextView) itemView.findViewById(R.id.zuan_xiang_item_text);
            imageView.setCorner(17);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener must be registered before the first tap. The id is taken from
                    // the list at the holder's current position.
                    itemClick.onItemClick(getPosition(),list.get(getPosition()).getId());
                }
            });
        }
    }

    @Override
    public ZxExamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.zuan_xiang_item_layout, parent, false);
        return new ZxExamViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ZxExamViewHolder holder, int position) {
        holder.textView.setText(list.get(position).getName());
        NbzGlide.with(context).load(list.get(position).getImageUrl()).placeholder(R.color.transparent_black).into(holder.imageView);

    }

    private ItemClick itemClick;
    public interface ItemClick{
        void onItemClick(int position,long id);
    }
    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Replaces any earlier listener, since only one is held.
     */
    public void setOnClickListner(ItemClick itemClick){
        this.itemClick = itemClick;
    }
}
