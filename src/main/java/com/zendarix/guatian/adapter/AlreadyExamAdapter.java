/*
 * Lists finished practice or exam records in a RecyclerView, one row per AlreadyExamBean in the
 * list given to the constructor. Binding turns each bean into four things: a correct/total count
 * with an enlarged first character, a category title, difficulty images and an end date. A tap on
 * a row opens EvaluationDetailsActivity with fields read from that same list. The row holder is an
 * inner class, so it reads the adapter's list and context directly.
 */
package com.zendarix.guatian.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarix.guatian.R;
import com.zendarix.guatian.activity.EvaluationDetailsActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import zenvavik.bean.AlreadyExamBean;

/**
 *已经练习/考试适配器
 */

public class AlreadyExamAdapter extends RecyclerView.Adapter<AlreadyExamAdapter.AlreadyExamViewHolder> {

    /**
     * The adapter holds this list by reference and never copies it. getItemCount reads its size
     * and the click handler indexes into it when a tap happens, so a null list fails on first
     * layout.
     */
    private List<AlreadyExamBean> list;
    /**
     * Used both to inflate rows and as the context for launching EvaluationDetailsActivity.
     */
    private Context context;

    public AlreadyExamAdapter(List<AlreadyExamBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public AlreadyExamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //将布局转化为View
        View view = LayoutInflater.from(context).inflate(R.layout.item_already_exam_layou, parent, false);
        //传入到ViewHolder中
        return new AlreadyExamViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AlreadyExamViewHolder holder, int position) {
        // A null entry is skipped entirely, so a recycled row keeps whatever the previous bean put
        // in its views.
        AlreadyExamBean exam = list.get(position);
        if (exam != null) {

            //习语条数
            int number = exam.getNumber();
            int mistakes = exam.getMistakes();
            // Builds "correct/total" from the two counts: number 10 and mistakes 3 give 7/10.
            SpannableString spanString = new SpannableString(number - mistakes + "/" + number);//富文本
            // The size is in pixels, and the span covers only index 0, so just the first character
            // grows: for 12/15 only the leading 1 is enlarged.
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(90);
            spanString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.num.setText(spanString);

            //习语类别
            String questionCategory = exam.getQuestionCategory();
            holder.title.setText(questionCategory);

            //习语难度
            String difficultyLevel = exam.getDifficultyLevel();

            // A null difficulty leaves the four images as the recycled view last had them.
            if (difficultyLevel != null) {

                if (difficultyLevel.indexOf("_") == 0) {

                    switch (difficultyLevel) {

                        case "1":
                            holder.imageViewA.setVisibility(View.VISIBLE);
                            holder.imageViewB.setVisibility(View.GONE);
                            holder.imageViewC.setVisibility(View.GONE);
                            holder.imageViewD.setVisibility(View.GONE);

                            break;

                        case "2":
                            holder.imageViewA.setVisibility(View.GONE);
                            holder.imageViewB.setVisibility(View.VISIBLE);
                            holder.imageViewC.setVisibility(View.GONE);
                            holder.imageViewD.setVisibility(View.GONE);
                            break;

                        case "3":
                            holder.imageViewA.setVisibility(View.GONE);
                            holder.imageViewB.setVisibility(View.GONE);
                            holder.imageViewC.setVisibility(View.VISIBLE);
                            holder.imageViewD.setVisibility(View.GONE);
                            break;

                        case "4":
                            holder.imageViewA.setVisibility(View.GONE);
                            holder.imageViewB.setVisibility(View.GONE);
                            holder.imageViewC.setVisibility(View.GONE);
                            holder.imageViewD.setVisibility(View.VISIBLE);
                            break;
                    }

                } else {  //处理多选的情况

                    // Splits a multi-value level such as 1_3 into the tokens "1" and "3" and runs
                    // each through the same four cases. Each matching case shows one image and
                    // hides the other three.
                    String[] split = difficultyLevel.split("_");

                    for (int i = 0; i < split.length; i++) {
                        String item = split[i];
                        switch (item) {

                            case "1":
                                holder.imageViewA.setVisibility(View.VISIBLE);
                                holder.imageViewB.setVisibility(View.GONE);
                                holder.imageViewC.setVisibility(View.GONE);
                                holder.imageViewD.setVisibility(View.GONE);
                                break;

                            case "2":
                                holder.imageViewA.setVisibility(View.GONE);
                                holder.imageViewB.setVisibility(View.VISIBLE);
                                holder.imageViewC.setVisibility(View.GONE);
                                holder.imageViewD.setVisibility(View.GONE);
                                break;

                            case "3":
                                holder.imageViewA.setVisibility(View.GONE);
                                holder.imageViewB.setVisibility(View.GONE);
                                holder.imageViewC.setVisibility(View.VISIBLE);
                                holder.imageViewD.setVisibility(View.GONE);
                                break;

                            case "4":
                                holder.imageViewA.setVisibility(View.GONE);
                                holder.imageViewB.setVisibility(View.GONE);
                                holder.imageViewC.setVisibility(View.GONE);
                                holder.imageViewD.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                }
            }

            //结束时间
            long endTime = Long.parseLong(exam.getEndTime());
            // endTime holds epoch milliseconds parsed from the bean's string, and a null or
            // non-numeric string makes Long.parseLong throw before this point.
            Date date = new Date(endTime);
            // A new formatter is created on each bind and uses the device's default time zone, so
            // the same timestamp can print different dates in different zones. For example, 0 ms
            // prints 1970-01-01 in UTC.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String format = sdf.format(date);
            holder.time.setText(format);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes null entries, which bind as untouched rows.
        return list.size();
    }

    /**
     * A non-static inner class, so the click listener can reach the adapter's list and context.
     */
    public class AlreadyExamViewHolder extends RecyclerView.ViewHolder {
        //条数
        private TextView num;

        //标题
        private TextView title;

        //难度  imageView
        private ImageView imageViewA;
        private ImageView imageViewB;
        private ImageView imageViewC;
        private ImageView imageViewD;
        //结束时间
        private TextView time;

        /**
         * Looks up all the views once per holder, so binding only has to set their content.
         */
        public AlreadyExamViewHolder(final View itemView) {
            super(itemView);
            //条数
            num = itemView.findViewById(R.id.item_already_exam_left_num);

            //标题
            title = itemView.findViewById(R.id.item_already_exam_left_title);

            //难度  imageView
            imageViewA = itemView.findViewById(R.id.item_already_exam_bottom_a_image);
            imageViewB = itemView.findViewById(R.id.item_already_exam_bottom_b_image);
            imageViewC = itemView.findViewById(R.id.item_already_exam_bottom_c_image);
            imageViewD = itemView.findViewById(R.id.item_already_exam_bottom_d_image);
            //结束时间
            time = itemView.findViewById(R.id.item_already_exam_right_time);

            // The listener is registered once in the constructor rather than on every bind. It
            // reads the row position through getPosition at the moment of the tap and pulls the
            // bean fields from the list then.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Passes the bean's id, paper id, category and number, plus the constant 3, to
                    // EvaluationDetailsActivity.launcherAlready.
                    EvaluationDetailsActivity.launcherAlready(context,list.get(getPosition()- 1).getId(),list.get(getPosition()- 1).getPaperId(),list.get(getPosition()-1).getQuestionCategory(),3,list.get(getPosition()-1).getNumber());

                }
            });
        }
    }
}
