/*
 * Binds a list of evaluation options into the rows of a BaseAdapter list, each row showing option
 * text, a picture and a selection icon. getView inflates a row, or reuses one through its view
 * holder, and then takes one of two paths. Answered options show as selected only when their id is
 * in the user answer list, and tapping them does nothing. Unanswered options flip their own
 * selected flag when tapped and report the change to the registered OnOptionSelectedListener. A
 * see-picture link opens a photo viewer over every option's picture, starting at the row's current
 * position.
 */
package com.zendarix.guatian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendarix.guatian.R;
import com.zendarix.guatian.activity.ShowPhotosAnimActivity;
import com.zendarix.guatian.widget.deform.ImageViewInfo;
import com.zendarix.guatian.widget.deform.PhotoUtil;
import com.zendarix.guatian.widget.deform.PictureBean;
import com.zendarix.guatian.widget.deform.PictureBeanUtil;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.EvaluationOptionInfo;
import zenvavik.bean.nest.PictureInfo;

/**
 * @Description //评测Adapter数据
 */
public class EvaluationOptionAdpater extends BaseAdapter {
    /**
     * Ids of the options the user chose, stored as strings; a null list shows every answered
     * option as unselected.
     */
    private List<String> userAnswerList;
    private List<EvaluationOptionInfo> mDatas;
    private Context mContext;
    private OnOptionSelectedListener mOnOptionSelectedListener;
    private String[] mCharacters;

    public EvaluationOptionAdpater(List<String> userAnswerList, List<EvaluationOptionInfo> data, Context context) {
        this.userAnswerList = userAnswerList;
        mDatas = data;
        mContext = context;
        // The string array is read here, so the context must be non-null when the adapter is
        // built.
        mCharacters = mContext.getResources().getStringArray(R.array.characters);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getItem and getView are never asked for a row of it.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public EvaluationOptionInfo getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so an id changes whenever the list is reordered.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final EvaluationOptionInfo optionInfo = getItem(position);
        final EvaluationViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_option_horizontal, null);
            holder = new EvaluationViewHolder();

            holder.tv_option = (TextView) convertView.findViewById(R.id.tv_option);
            holder.iv_option_icon = (ImageView) convertView.findViewById(R.id.iv_option_icon);
            holder.tv_see_picture = (TextView) convertView.findViewById(R.id.tv_see_picture);
            holder.iv_option = (ImageView) convertView.findViewById(R.id.iv_option);
            holder.rl_item_option = (RelativeLayout) convertView.findViewById(R.id.rl_item_option);

            // The click listener is added once per inflated row; it reads the position the row is
            // bound to now from the tag set on each bind below.
            holder.tv_see_picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<ImageViewInfo> imageViewInfos = new ArrayList<>();
                    List<PictureInfo> pictureInfos = new ArrayList<>();
                    // Builds one picture entry per option, so the viewer can page through all of
                    // them; the view info for every entry is taken from this row's image view.
                    for (int i = 0; i < mDatas.size(); i++) {
                        imageViewInfos.add(PhotoUtil.getImageViewInfo(holder.iv_option));
                        PictureInfo pictureInfo = new PictureInfo();
                        pictureInfo.setLargeUrl(mDatas.get(i).getPicture());
                        pictureInfos.add(pictureInfo);
                    }
                    //设置查看图片
                    ArrayList<PictureBean> pictureBeans = PictureBeanUtil.getPictureBeansOfPictureInfos(pictureInfos, imageViewInfos);
                    // The start index is the position tagged on the row at its latest bind, so
                    // tapping the third row opens the viewer at index 2.
                    ShowPhotosAnimActivity.startShowPhotos(mContext, pictureBeans, (Integer) holder.rl_item_option.getTag());
                }
            });
            // Stores the holder on the row, so a recycled row skips the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (EvaluationViewHolder) convertView.getTag();
        }
        holder.rl_item_option.setTag(position);

        if (optionInfo.isAnswered()) {
            //已经做了的项目
            // Removes any toggle listener left over from an unanswered option that used this
            // recycled row.
            holder.rl_item_option.setOnClickListener(null);
            // Ids are compared as strings, so option id 7 matches only the entry "7".
            if (userAnswerList!=null&&userAnswerList.contains(String.valueOf(optionInfo.getId()))) {
                //本条目是用户选择的
                holder.iv_option_icon.setSelected(true);
                holder.tv_option.setSelected(true);
            } else {
                holder.iv_option_icon.setSelected(false);
                holder.tv_option.setSelected(false);
            }
        } else {
            holder.iv_option_icon.setSelected(optionInfo.isSelected());
            holder.tv_option.setSelected(optionInfo.isSelected());
            // A new listener is set on each bind, so it captures the option and position this row
            // shows now.
            holder.rl_item_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean selected = optionInfo.isSelected();
                    optionInfo.setSelected(!selected);
                    holder.iv_option_icon.setSelected(!selected);
                    holder.tv_option.setSelected(!selected);
                    if (mOnOptionSelectedListener != null) {
                        // The listener receives the state from before the toggle: tapping an
                        // unselected option sets it to true but reports false.
                        mOnOptionSelectedListener.onSelected(selected, position);
                    }
                }
            });
        }

        // Text and picture are set on every bind because a recycled row still shows its previous
        // option; Glide shows the gray placeholder until the picture loads.
        holder.tv_option.setText(optionInfo.getContent());

        Glide.with(mContext).load(optionInfo.getPicture()).placeholder(R.color.gray)
                .into(holder.iv_option);
        return convertView;

    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener onOptionSelectedListener) {
        this.mOnOptionSelectedListener = onOptionSelectedListener;
    }


    /**
     * 选择回调
     */
    public interface OnOptionSelectedListener {
        /**
         * selected is the option's state before the tap, and position is its index in the data
         * list.
         */
        void onSelected(boolean selected, int position);
    }

    /**
     * Holds a row's child views, which are looked up once per inflated row.
     */
    public class EvaluationViewHolder {
        private TextView tv_see_picture;
        private TextView tv_option;
        private ImageView iv_option;
        private ImageView iv_option_icon;
        private RelativeLayout rl_item_option;
    }
}
