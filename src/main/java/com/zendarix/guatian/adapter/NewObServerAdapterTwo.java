/*
 * Feeds a RecyclerView whose first two rows are fixed header panels and whose remaining rows each
 * show one CourseInfo from the list. getItemViewType picks the holder kind from the position
 * alone, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only the
 * course rows. The header holders wire their click listeners once, at creation, to open web pages
 * built on BusinessConstants.HOST or to start other activities. The inner holder classes share the
 * adapter's context and list fields, so setContext and setList change what later binds and clicks
 * use.
 */
package com.zendarix.guatian.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendarix.guatian.R;
import com.zendarix.guatian.activity.ErrorQuestionOverviewActivityTwo;
import com.zendarix.guatian.activity.NewObserverBottomMoreActivity;
import com.zendarix.guatian.activity.ShareWebActivity;
import com.zendarix.guatian.activity.WebTwoActivity;
import com.zendarix.guatian.activity.ZxExamActivity;
import com.zendarix.guatian.activity.login.ZongheExamActivity;
import com.zendarix.guatian.utils.NbzGlide;
import com.zendarix.guatian.widget.RoundRectImageView;

import java.util.List;

import zenvavik.bean.CourseInfo;
import zenvavik.network.BusinessConstants;

public class NewObServerAdapterTwo extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<CourseInfo> list;
    /**
     * These view type ids double as header positions, because onBindViewHolder compares positions
     * against TYPE_TOP and TYPE_MIDDLE; that only holds while they stay 0 and 1.
     */
    private int TYPE_TOP = 0;
    private int TYPE_MIDDLE = 1;
    private int TYPE_BOTTOM = 2;

    public NewObServerAdapterTwo(Context context, List<CourseInfo> list) {
        this.context = context;
        this.list = list;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public List<CourseInfo> getList() {
        return list;
    }

    /**
     * Only swaps the reference and calls no notify method, so the RecyclerView shows the new list
     * only after the caller notifies the adapter.
     */
    public void setList(List<CourseInfo> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each branch below assigns holder, so the method never returns null.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_TOP) {
            View view = LayoutInflater.from(context).inflate(R.layout.new_observer_two_top_layout, parent, false);
            holder = new NewObServerViewHolderTwoTop(view);
        } else if (viewType == TYPE_MIDDLE) {
            View view = LayoutInflater.from(context).inflate(R.layout.new_observer_two_middle_layout, parent, false);
            holder = new NewObServerViewHolderTwoMiddle(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_new_observer_fragment_layout, parent, false);
            holder = new NewObServerViewHolderTwoBottom(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Header rows are skipped here because their content comes from their layouts and the
        // listeners set in their constructors.
        if (position != TYPE_TOP && position != TYPE_MIDDLE) {
            NewObServerViewHolderTwoBottom courseHolder = (NewObServerViewHolderTwoBottom) holder;
            // Subtracting 2 turns an adapter position into a list index past the two header rows:
            // position 2 reads index 0, and position 5 reads index 3. A null entry leaves the
            // recycled views showing whatever they last displayed.
            if (list.get(position - 2) != null) {
                // The cover is loaded only when both the cover info and its small URL are
                // non-null; otherwise the image view keeps its previous content. The gray color
                // shows while a load is pending.
                if (list.get(position - 2).getCoverInfo() != null && list.get(position - 2).getCoverInfo().getSmallUrl() != null) {
                    NbzGlide.with(context)
                            .load(list.get(position - 2).getCoverInfo().getSmallUrl())
                            .placeholder(R.color.gray)
                            .into(courseHolder.ivObserve);
                }
                courseHolder.tvObserveTitle.setText(list.get(position - 2).getTitle());
                courseHolder.tvObserveContent.setText(list.get(position - 2).getDescription());
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gives TYPE_TOP, position 1 gives TYPE_MIDDLE, and position 2 and above give
        // TYPE_BOTTOM.
        return position == 0 ? TYPE_TOP : position == 1 ? TYPE_MIDDLE : TYPE_BOTTOM;
    }

    @Override
    public int getItemCount() {
        // The two header rows are always counted, so a null list still yields 2 rows and a list of
        // 3 yields 5.
        return (list == null ? 0 : list.size()) + 2;//加上头
    }


    /**
     * Holds the first header row, whose eight panels each open ShareWebActivity with a fixed page
     * path under HOST and a fixed title.
     */
    public class NewObServerViewHolderTwoTop extends RecyclerView.ViewHolder {
        private LinearLayout cloudLy, njdLy, dxjbLy, jsLy, dmnsLy, sczaLy, ldLy, othrerLy;

        public NewObServerViewHolderTwoTop(View itemView) {
            super(itemView);
            cloudLy = (LinearLayout) itemView.findViewById(R.id.fragment_new_observer_two_top_cloud_ly);
            njdLy = (LinearLayout) itemView.findViewById(R.id.fragment_new_observer_two_top_njd_ly);
            dxjbLy = (LinearLayout) itemView.findViewById(R.id.fragment_new_observer_two_top_dxjb_ly);
            jsLy = (LinearLayout) itemView.findViewById(R.id.fragment_new_observer_two_top_js_ly);
            dmnsLy = (LinearLayout) itemView.findViewById(R.id.fragment_new_observer_two_top_dmns_ly);
            sczaLy = (LinearLayout) itemView.findViewById(R.id.fragment_new_observer_two_top_scza_ly);
            ldLy = (LinearLayout) itemView.findViewById(R.id.fragment_new_observer_two_top_ld_ly);
            othrerLy = (LinearLayout) itemView.findViewById(R.id.fragment_new_observer_two_top_other_ly);

            // The URLs are rebuilt on each click from BusinessConstants.HOST, so they use its
            // value at click time.
            njdLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = BusinessConstants.HOST + "/manage/mobile/obtemplate/visibility/index.html";
                    ShareWebActivity.launch(context, url, "能见度的观测");
                }
            });
            cloudLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = BusinessConstants.HOST + "/manage/mobile/obtemplate/cloud/index.html";
                    ShareWebActivity.launch(context, url, "云的观测");
                }
            });
            jsLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Five panels share the weather template page and differ only in weatherType:
                    // 1 here, 2 for dmnsLy, 3 for sczaLy, 4 for ldLy and 5 for othrerLy.
                    String url = BusinessConstants.HOST + "/manage/mobile/obtemplate/weather/index.html?weatherType=1";
                    ShareWebActivity.launch(context, url, "降水的观测");
                }
            });
            dmnsLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = BusinessConstants.HOST + "/manage/mobile/obtemplate/weather/index.html?weatherType=2";
                    ShareWebActivity.launch(context, url, "地面凝结的观测");
                }
            });
            dxjbLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = BusinessConstants.HOST + "/manage/mobile/obtemplate/wireice/index.html";
                    ShareWebActivity.launch(context, url, "电线积冰的观测");
                }
            });
            ldLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = BusinessConstants.HOST + "/manage/mobile/obtemplate/weather/index.html?weatherType=4";
                    ShareWebActivity.launch(context, url, "雷电的观测");
                }
            });
            sczaLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = BusinessConstants.HOST + "/manage/mobile/obtemplate/weather/index.html?weatherType=3";
                    ShareWebActivity.launch(context, url, "视程障碍的观测");
                }
            });
            othrerLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = BusinessConstants.HOST + "/manage/mobile/obtemplate/weather/index.html?weatherType=5";
                    ShareWebActivity.launch(context, url, "其他观测");
                }
            });
        }
    }

    /**
     * Holds the second header row, with three panels and a text view that each start a different
     * activity.
     */
    public class NewObServerViewHolderTwoMiddle extends RecyclerView.ViewHolder {
        private LinearLayout zjcpLy, zxcpLy, ctbLy;
        private TextView moreLy;

        public NewObServerViewHolderTwoMiddle(View itemView) {
            super(itemView);
            zjcpLy = (LinearLayout) itemView.findViewById(R.id.fragment_new_observer_two_middle_zhcp_ly);
            zxcpLy = (LinearLayout) itemView.findViewById(R.id.fragment_new_observer_two_middle_zxcp_ly);
            ctbLy = (LinearLayout) itemView.findViewById(R.id.fragment_new_observer_two_middle_ctb_ly);
            moreLy = (TextView) itemView.findViewById(R.id.fragment_new_observer_two_bottom_more);
            zjcpLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No FLAG_ACTIVITY_NEW_TASK is set on these Intents, and Android requires it
                    // when starting from a non-Activity context, so the adapter depends on being
                    // given an Activity context.
                    context.startActivity(new Intent(context, ZongheExamActivity.class));
                }
            });
            zxcpLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, ZxExamActivity.class));
                }
            });
            ctbLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This panel goes through the activity's own launch helper instead of building
                    // an Intent here.
                    ErrorQuestionOverviewActivityTwo.launch(context);
                }
            });
            moreLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, NewObserverBottomMoreActivity.class));

                }
            });
        }
    }

    /**
     * Holds one course row; its image and texts are filled by onBindViewHolder.
     */
    public class NewObServerViewHolderTwoBottom extends RecyclerView.ViewHolder {
        RoundRectImageView ivObserve;
        TextView tvObserveTitle, tvObserveContent;

        public NewObServerViewHolderTwoBottom(View itemView) {
            super(itemView);
            ivObserve = (RoundRectImageView) itemView.findViewById(R.id.fragment_new_observer_observe);
            tvObserveTitle = (TextView) itemView.findViewById(R.id.fragment_new_observe_title);
            tvObserveContent = (TextView) itemView.findViewById(R.id.fragment_new_observer_content);
            // setCorner(10) runs once per holder at creation, so later binds reuse that setting.
            ivObserve.setCorner(10);
            // The listener is attached once per holder. It looks up its item at click time through
            // getPosition instead of capturing it, then opens WebTwoActivity with a subject detail
            // URL built from that item's id and passes the item along as well.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null list entry makes the click do nothing.
                    if (list.get(getPosition() - 3) != null) {
                        String url = BusinessConstants.HOST + "/detail/subject_detail.html?id=" + list.get(getPosition() - 3).getId();
                        WebTwoActivity.launchWithTrain(context, url, context.getResources().getString(R.string.tran_title), list.get(getPosition() - 3));
                    }
                }
            });
        }
    }
}
