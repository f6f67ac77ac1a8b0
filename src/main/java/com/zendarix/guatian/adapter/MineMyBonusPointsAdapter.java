/*
 * Shows a list of bonus-point records, one row each with the remark, the record's time relative to
 * now, and the change amount after a plus sign.
 */
package com.zendarix.guatian.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendarix.guatian.R;
import com.zendarix.guatian.utils.TimeFormatUtils;

import java.util.List;

import zenvavik.bean.MineBonusPointsListBean;

public class MineMyBonusPointsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Public and kept as given; a null list shows no rows.
     */
    public List<MineBonusPointsListBean> listBeans;

    public MineMyBonusPointsAdapter(List<MineBonusPointsListBean> listBeans){
        this.listBeans = listBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_bonus_points_bottom,parent,false);
        return new MineMyBonusPointsListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // getItemCount is 0 for a null or empty list, so this guard matters only if the list
        // changes between counting and binding.
        if(listBeans != null && listBeans.size()!=0) {
            MineMyBonusPointsListViewHolder bottomViewHolder = (MineMyBonusPointsListViewHolder) holder;

            // Concatenating with an empty string turns the value into text, so a null remark shows
            // as "null".
            bottomViewHolder.title.setText(listBeans.get(position).getRemark() + "");
            //转换时间
            String timeString = TimeFormatUtils.getFormatTimeString(listBeans.get(position).getCreationTime(), System.currentTimeMillis());
            bottomViewHolder.time.setText(timeString);
            // The plus sign is put in front of every amount, whatever its sign.
            bottomViewHolder.bonus.setText("+"+listBeans.get(position).getChangeNum() +"");



        }
    }

    @Override
    public int getItemCount() {
      return (listBeans == null ? 0 : listBeans.size());

    }


    class MineMyBonusPointsListViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView time;
        private TextView bonus;
        public MineMyBonusPointsListViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_activity_mine_my_bonus_title);
            time = (TextView) itemView.findViewById(R.id.item_activity_mine_my_bonus_time);
            bonus = (TextView) itemView.findViewById(R.id.item_activity_mine_my_bonus_bonus);
        }
    }
}
