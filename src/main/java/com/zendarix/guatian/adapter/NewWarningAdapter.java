/*
 * Shows weather warning entries, one row each, with a publish time and a title built from the
 * entry's fields and an icon loaded by URL. A row click on an entry whose read flag is 0 first
 * sends a readWarn call; on success it posts RefreshNotifyNum on EventBus and then opens a warning
 * page in WebActivity. Entries already read open the page directly. The bind step and the click
 * listeners share the list and context fields, and setList calls no notify method.
 */
package com.zendarix.guatian.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarix.guatian.R;
import com.zendarix.guatian.activity.WebActivity;
import com.zendarix.guatian.utils.NbzGlide;

import compat.ListenerCallback;
import compat.http.InvocationError;

import de.greenrobot.event.EventBus;

import java.util.List;

import zenvavik.bean.NewWarningBean;
import zenvavik.bean.RefreshNotifyNum;
import zenvavik.bean.ResponseTwo;
import zenvavik.service.Services;

import robusoft.http.retrofit.AutoLoginCall;
import zenvavik.network.BusinessConstants;

public class NewWarningAdapter extends RecyclerView.Adapter<NewWarningAdapter.NewWarningViewHolder> {
    private List<NewWarningBean> list;
    private Context context;

    public NewWarningAdapter(Context context, List<NewWarningBean> list) {
        this.context = context;
        this.list = list;
    }

    public List<NewWarningBean> getList() {
        return list;
    }

    public void setList(List<NewWarningBean> list) {
        this.list = list;
    }

    @Override
    public NewWarningViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, while image loading below uses the context field.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_warning_fragment, parent, false);
        return new NewWarningViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NewWarningViewHolder holder, int position) {
        String timeText = "";
        String addTime = list.get(position).getAddTime();
        // A null addTime leaves the time view with the text the recycled holder showed before.
        if (addTime != null) {
            // Takes fixed character ranges 0–3, 5–6, 8–9 and 11–12 and skips the characters at 4,
            // 7 and 10. addTime needs at least 13 characters, or substring throws
            // StringIndexOutOfBoundsException.
            timeText = addTime.substring(0, 4) + "年" + addTime.substring(5, 7) + "月" + addTime.substring(8, 10) + "日  " + addTime.substring(11, 13) + "时发布";
            holder.time.setText(timeText);
        }

        // Appends only the non-null parts, in the order city, type, level, with fixed suffixes
        // after city and level. For example, city "A", a null type and level "B" give "A发布B预警".
        // All null gives an empty title.
        String title = "";
        String city = list.get(position).getCity();
        if (city != null) {
            title = title + city + "发布";
        }
        String type = list.get(position).getType();
        if (type != null) {
            title = title + type;
        }
        String level = list.get(position).getLevel();
        if (level != null) {
            title = title + level + "预警";
        }
        holder.title.setText(title);

        String icon = list.get(position).getIcon();
        // A null icon skips the load, so the view keeps its previous image.
        if (icon != null) {
            NbzGlide.with(context)
                    .load(icon)
                    .placeholder(R.drawable.default_image)
                    .into(holder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows.
        return list != null && list.size() > 0 ? list.size() : 0;
    }

    public class NewWarningViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView title, time, xq;

        public NewWarningViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.item_new_warning_fragment_image);
            title = (TextView) itemView.findViewById(R.id.item_new_warning_fragment_title);
            time = (TextView) itemView.findViewById(R.id.item_new_warning_fragment_time);
            xq = (TextView) itemView.findViewById(R.id.item_new_warning_fragment_xq);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A read flag of 0 takes the network path. Any other value opens the page
                    // right away.
                    if (list.get(getPosition() - 1).getRead() == 0) {
                        AutoLoginCall<ResponseTwo> call = Services.oldGuaTian.readWarn(BusinessConstants.HOST + "/rest/weather/warning/read", Long.valueOf(list.get(getPosition() - 1).getId()));
                        call.enqueue(new ListenerCallback<ResponseTwo>() {
                            @Override
                            public void onResponse(ResponseTwo response) {
                                // Only a successful response posts the event and opens the page.
                                // onErrorResponse is empty, so a failed call opens nothing.
                                EventBus.getDefault().post(new RefreshNotifyNum());
                                // getPosition is read again here, when the response arrives, not
                                // at the moment of the click.
                                WebActivity.launch(context, String.format(BusinessConstants.HOST + "/m/warning/%s", list.get(getPosition() - 1).getId()));
                            }

                            @Override
                            public void onErrorResponse(InvocationError error) {

                            }
                        });
                    } else {
                        WebActivity.launch(context, String.format(BusinessConstants.HOST + "/m/warning/%s", list.get(getPosition() - 1).getId()));
                    }
                }
            });
        }
    }
}
