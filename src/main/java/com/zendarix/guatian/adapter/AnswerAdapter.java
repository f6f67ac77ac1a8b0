/*
 * Shows an optional question header followed by its answers in one RecyclerView. When a Question
 * is set it takes adapter position 0, and every answer sits one position later. Each answer row
 * gets its view type from PhotosWidget.convertToViewType applied to its thumbnail count, so rows
 * with different photo layouts are not recycled into each other. Expanded answer texts are
 * remembered by adapter position in mExpandList so recycled rows can restore their state. Holders
 * receive this adapter, whose callback methods keep the list, the header's answer count and the
 * notifications in step.
 */
package com.zendarix.guatian.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendarix.guatian.R;
import com.zendarix.guatian.activity.ToAnswerActivity;
import com.zendarix.guatian.adapter.callback.OnDataSetChangeCallback;
import com.zendarix.guatian.inter.HandlerPageCallBack;
import com.zendarix.guatian.widget.ExpandableTextView;
import com.zendarix.guatian.widget.PhotosWidget;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.Answer;
import zenvavik.bean.Question;

public class AnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnDataSetChangeCallback {

    /**
     * This value must differ from every value convertToViewType can return, because
     * onCreateViewHolder and onBindViewHolder choose the header branch by this value alone.
     */
    private static final int TYPE_QUESTION = 50;

    private List<Answer> mAnswerList;
    /**
     * Null means there is no header. setQuestion changes the position offset used everywhere, but
     * it sends no notification, so rows already on screen need a notify call after it.
     */
    private Question mQuestion;
    /**
     * Holds the adapter positions of expanded answers as strings, so remove calls the
     * remove(Object) overload rather than removing by index.
     */
    private List<String> mExpandList;
    private HandlerPageCallBack mHandlerPageCallBack;

    public AnswerAdapter(List<Answer> answerList) {
        this.mAnswerList = answerList;
        mExpandList = new ArrayList<>();
    }

    public void setQuestion(Question question) {
        this.mQuestion = question;
    }

    public void setHandlerPageCallBack(HandlerPageCallBack handlerPageCallBack) {
        mHandlerPageCallBack = handlerPageCallBack;
    }

    @Override
    public int getItemViewType(int position) {
        if (mQuestion != null && position == 0) {
            return TYPE_QUESTION;
        } else {
            // Maps an adapter position to a list index: with a question, position 3 reads answer
            // 2; without one, position 3 reads answer 3.
            Answer answer = mAnswerList.get(mQuestion != null ? position - 1 : position);
            return PhotosWidget.convertToViewType(answer.getThumbnails().size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_QUESTION) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.question_detail_question, parent, false);
            viewHolder = new QuestionDetailViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_detail_answer, parent, false);
            viewHolder = new AnswerViewHolder(view, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the type the holder was created for instead of recomputing it from the position.
        int itemViewType = holder.getItemViewType();
        if (itemViewType == TYPE_QUESTION) {
            if (mQuestion != null) {
                QuestionDetailViewHolder viewHolder = ((QuestionDetailViewHolder) holder);
                viewHolder.setData(mQuestion);
                viewHolder.enablePhotoClickListener();
                viewHolder.enableItemOnLongClickListener();
                viewHolder.enableOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //回答问题
                        ToAnswerActivity.launcherOfAnswerToQuestion(v.getContext(), mQuestion.getId(), mQuestion.getType());
                    }
                });
                viewHolder.enableLaudListener();
                viewHolder.enableOwnTopListener();
                viewHolder.enableShopLinkListener();
            }
        } else {
            Answer answer = mAnswerList.get(mQuestion != null ? position - 1 : position);
            AnswerViewHolder viewHolder = ((AnswerViewHolder) holder);
            viewHolder.setData(answer, mQuestion);
            // Restores the expanded state recorded for this position, because the holder may last
            // have shown a different answer.
            viewHolder.setContentExpand(mExpandList.contains(String.valueOf(position)));
            viewHolder.setContentOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
                @Override
                public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                    if (isExpanded) {
                        mExpandList.add(String.valueOf(position));
                    } else {
                        // On collapse, the page callback, if one is set, is asked to scroll to
                        // this row before its position is dropped from the list.
                        if (mHandlerPageCallBack != null) {
                            mHandlerPageCallBack.onScrollToPosition(position);
                        }
                        mExpandList.remove(String.valueOf(position));
                    }
                }
            });
            // Hands the holder this adapter, which gives it access to the OnDataSetChangeCallback
            // methods below.
            viewHolder.enableAdoptClickListener(this);
            viewHolder.enableBelaudClickListener();
            viewHolder.enableThumbnailsOnPhotoClickListener();
            viewHolder.enableOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToAnswerActivity.launcherOfReplyToAnswer(v.getContext(), answer.getId(), v.getContext().getString(R.string.format_reply, answer.getUser().getNickname()));
                }
            });
            viewHolder.enableOnLongClickListener(this);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header when a question is set.
        return mAnswerList.size() + (mQuestion != null ? 1 : 0);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // clearMemory runs only when the layout params report that the view needs no update.
        boolean isUpdate = ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).viewNeedsUpdate();
        if (!isUpdate) {
            if (holder instanceof AnswerViewHolder) {
                ((AnswerViewHolder) holder).clearMemory();
            } else if (holder instanceof QuestionDetailViewHolder) {
                ((QuestionDetailViewHolder) holder).clearMemory();
            }
        }
    }

    private int offsetDataPosition() {
        return mQuestion == null ? 0 : 1;
    }

    @Override
    public void onItemRemoved(int position) {
        if (position < 0) {
            return;
        }
        // Accepts adapter positions below the answer count plus the header offset. For example,
        // with a question and 5 answers, position 6 is rejected, while position 2 removes answer
        // 1.
        if (null == mAnswerList || position >= mAnswerList.size() + offsetDataPosition()) {
            return;
        }
        mAnswerList.remove(position - offsetDataPosition());
        //UI UPDATE
        notifyItemRemoved(position);
        //更新mQuestion
        if (mQuestion != null) {
            // Keeps the header's answer count in line with the removal and rebinds row 0 so it
            // shows the new count.
            mQuestion.setAnswerCount(mQuestion.getAnswerCount() - 1);
            notifyItemChanged(0);
        }
    }

    @Override
    public void onItemUpdate(int position) {
        // Uses the position exactly as given, with no header offset applied.
        notifyItemChanged(position);
    }

    @Override
    public void onUpdate() {
        // Rebinds every row, header and answers alike.
        notifyDataSetChanged();
    }
}
