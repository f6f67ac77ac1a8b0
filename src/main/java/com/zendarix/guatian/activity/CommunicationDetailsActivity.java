/*
 * Shows one question's detail page: onCreate hosts a CommunicationDetailsFragment for the
 * questionId extra, and the title's right button opens a BottomMenu built from the question the
 * fragment currently holds. Menu choices go to RemoteModule to report, collect, uncollect or
 * delete. A successful collect or uncollect updates the question's Vote in place and posts
 * RefreshMyConnectionBean on EventBus. A successful delete posts IdentificationHandlerEvent and
 * closes the screen. getAnswer separately turns the articles in CitedArticleCache into appended
 * text plus AnswerLink offsets.
 */
package com.zendarix.guatian.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.zendarix.guatian.R;
import com.zendarix.guatian.activity.login.MobileLoginActivity;
import com.zendarix.guatian.data.cache.CitedArticleCache;
import com.zendarix.guatian.data.preference.center.DataCenter;
import com.zendarix.guatian.events.HANDLER;
import com.zendarix.guatian.events.IdentificationHandlerEvent;
import com.zendarix.guatian.fragment.CommunicationDetailsFragment;
import com.zendarix.guatian.module.RemoteModule;
import com.zendarix.guatian.utils.DialogUtils;
import com.zendarix.guatian.utils.UserUtils;
import com.zendarix.guatian.widget.dialog.BottomMenu;
import com.fenmenix.umsocialize.ShareInfo;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.Question;
import zenvavik.bean.RefreshMyConnectionBean;
import zenvavik.bean.SearchInfo;
import zenvavik.bean.nest.AnswerLink;
import zenvavik.bean.nest.Vote;
import zenvavik.bean.post.Answer;

public class CommunicationDetailsActivity extends TitledActivityV2 {
    /**
     * Replaced on every right-button click, and replaced again from the updated question after a
     * successful collect or uncollect.
     */
    private BottomMenu mBottomMenu;

    /**
     * Set in onCreate, either newly created or recovered from the fragment manager after
     * recreation; onRightClick reads the question through it and onNewIntent asks it to refresh.
     */
    private CommunicationDetailsFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showRightIv(R.drawable.title_detail_menu_light_black, R.drawable.title_detail_menu_light_black);
        setContentView(R.layout.activity_communication_details);
        ButterKnife.bind(this);

        // A missing extra yields 0, which is passed to the fragment as is; both launch overloads
        // store a long so this lookup finds it.
        long questionId = getIntent().getLongExtra("questionId", 0);
        // 重建时系统已恢复原来的fragment，沿用它
        if (savedInstanceState != null) {
            // Without this early return a second fragment would be added into the same container
            // on top of the one the system restored.
            mFragment = (CommunicationDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.fl_communication_details_container);
            return;
        }
        mFragment = CommunicationDetailsFragment.newInstance(questionId);

        getSupportFragmentManager().beginTransaction().add(R.id.fl_communication_details_container, mFragment).commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the comment refresh is triggered; the questionId carried by the new intent is not
        // read.
        mFragment.commentChange();
    }

    //数据引用设置
    private Answer getAnswer(String content) {
        Answer answer = new Answer();
        StringBuilder tempContent = new StringBuilder(content);
        // Offsets count from the start of the final description, so the first insertion point lies
        // just after the user's own text.
        int startPosition = content.length();

        List<AnswerLink> links = new ArrayList<>();
        //查询引用
        for (int i = 0; i < CitedArticleCache.getSearchInfoList().size(); i++) {
            SearchInfo info = CitedArticleCache.getSearchInfoList().get(i);
            AnswerLink link = new AnswerLink();
            link.setTargetId(info.getId());
            link.setTargetType(2);
            link.setText(info.getContent());

            //构造回答内容链接文本
            //每个链接前添加换行和排序
            String tempLinkSortStr = "\n" + (getResources().getString(R.string.format_answer_cite_article_sort, (i + 1)));
            // The link begins after the newline and the label, so it covers only the article text.
            link.setStartPosition(startPosition + tempLinkSortStr.length());
            String tempLinkStr = info.getContent();

            String temp = tempLinkSortStr + tempLinkStr;
            tempContent.append(temp);
            //下一次插入链接前预计算插入位置
            startPosition = startPosition + temp.length();

            links.add(link);
        }
        answer.setDescription(tempContent.toString());
        answer.setLinks(links);

        answer.setRegionCode(DataCenter.getInstance().getCurrentLocationCode());
        return answer;
    }

    @Override
    public int getTitleRes() {
        return R.string.detail;
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // Logged-out users are sent to login instead of getting the menu.
        if (!DataCenter.getInstance().isLogin()) {
            MobileLoginActivity.launch(this);
        } else if (mFragment != null) {
            final Question question = mFragment.getQuestion();
            if (question != null) {
                // Captured as final so the menu listener and the network callbacks can still use
                // it after this method returns.
                final long id = question.getId();
                mBottomMenu = DialogUtils.newBottomMenu(this, createMenuItems(question));
                if (question != null) {
                    mBottomMenu.setShareInfo(new ShareInfo(question));
                }

                mBottomMenu.setOnSettingItemClickListener(new BottomMenu.OnSettingItemClickListener() {
                    @Override
                    public void onSettingItemClick(BottomMenu.BOTTOM_MENU_ITEM menuItem) {
                        if (menuItem == BottomMenu.BOTTOM_MENU_ITEM.REPORT) {
                            //举报
                            RemoteModule.report(CommunicationDetailsActivity.this, 1, id);
                        } else if (menuItem == BottomMenu.BOTTOM_MENU_ITEM.DELETE) {
                            // 删除
                            showDeleteDialog(id);
                        } else if (menuItem == BottomMenu.BOTTOM_MENU_ITEM.COLLECTION) {
                            // 收藏
                            if (DataCenter.getInstance().isLogin()) {
                                RemoteModule.collect(1, id, new RemoteModule.OnRequestResultListener() {
                                    @Override
                                    public void onResult(boolean suc) {
                                        if (suc) {
                                            // A question without a Vote gets one so that the
                                            // followed flag can be set.
                                            if (question.getVote() == null) {
                                                question.setVote(new Vote());
                                            }
                                            question.getVote().setFollowed(true);
                                            // With followed now true and the user logged in, the
                                            // rebuilt menu offers CANCEL_COLLECTION instead of
                                            // COLLECTION.
                                            EventBus.getDefault().post(new RefreshMyConnectionBean());
                                            mBottomMenu = DialogUtils.newBottomMenu(CommunicationDetailsActivity.this, createMenuItems(question));
                                        }
                                    }
                                });
                            } else {
                                // Collecting while logged out opens the login screen with an
                                // explicit LOGIN type instead of calling the server.
                                Intent intent = new Intent(CommunicationDetailsActivity.this, MobileLoginActivity.class);
                                intent.putExtra("loginType", MobileLoginActivity.TYPE.LOGIN);
                                startActivity(intent);
                            }
                        } else if (menuItem == BottomMenu.BOTTOM_MENU_ITEM.CANCEL_COLLECTION) {
                            // 取消收藏
                            if (DataCenter.getInstance().isLogin()) {
                                RemoteModule.deleteCollection(1, id, new RemoteModule.OnRequestResultListener() {
                                    @Override
                                    public void onResult(boolean suc) {
                                        if (suc) {
                                            // getVote() is non-null here because createMenuItems
                                            // offers CANCEL_COLLECTION only when the vote exists
                                            // and is followed.
                                            question.getVote().setFollowed(false);
                                            EventBus.getDefault().post(new RefreshMyConnectionBean());
                                            mBottomMenu = DialogUtils.newBottomMenu(CommunicationDetailsActivity.this, createMenuItems(question));
                                        }
                                    }
                                });
                            } else {
                                Intent intent = new Intent(CommunicationDetailsActivity.this, MobileLoginActivity.class);
                                intent.putExtra("loginType", MobileLoginActivity.TYPE.LOGIN);
                                startActivity(intent);
                            }
                        }
                    }
                });
                mBottomMenu.show();
            }
        }
    }

    /**
     * Returns null for a null question. Otherwise it holds at most one collection item, which
     * needs login, followed by DELETE for the owner when logged in, or REPORT for anyone else. For
     * example, a logged-in owner of an unfollowed question gets [COLLECTION, DELETE], while a
     * logged-out owner gets an empty list.
     */
    private List<BottomMenu.BOTTOM_MENU_ITEM> createMenuItems(Question question) {
        List<BottomMenu.BOTTOM_MENU_ITEM> items = null;
        if (question == null) {
            return items;
        } else {
            items = new ArrayList<>();
            if (question.getVote() != null && question.getVote().isFollowed()) {
                if (DataCenter.getInstance().isLogin()) {
                    items.add(BottomMenu.BOTTOM_MENU_ITEM.CANCEL_COLLECTION);
                }
            } else {
                if (DataCenter.getInstance().isLogin()) {
                    items.add(BottomMenu.BOTTOM_MENU_ITEM.COLLECTION);
                }
            }
            //是否是本人
            if (UserUtils.isOwnByUserId(question.getUserId())) {
                if (DataCenter.getInstance().isLogin()) {
                    items.add(BottomMenu.BOTTOM_MENU_ITEM.DELETE);
                }
            } else {
                //TODO: 举报是否应该要登录才能举报
                items.add(BottomMenu.BOTTOM_MENU_ITEM.REPORT);
            }
        }
        return items;
    }

    /**
     * 展示删除确认对话框
     */
    private void showDeleteDialog(final long id) {
        DialogUtils.showConfirmDialog(CommunicationDetailsActivity.this, "", getResources()
                        .getString(R.string.dialog_identify_delete_content),
                getResources().getString(R.string.dialog_ok),
                getResources().getString(R.string.dialog_cancel),
                R.color.button_color,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteIdentification(id);
                    }
                }, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
    }

    /**
     * 删除问答
     *
     * @param questionId 问题id
     */
    private void deleteIdentification(final long questionId) {
        // Nothing happens on failure and the page stays open; on success the event is posted
        // before finish so other screens learn of the deletion.
        RemoteModule.deleteQuestion(questionId, new RemoteModule.OnRequestResultListener() {
            @Override
            public void onResult(boolean isSuccess) {
                if (isSuccess) {

                    //通知其他页面
                    EventBus.getDefault().post(
                            new IdentificationHandlerEvent(HANDLER.DELETE, questionId)
                    );
                    //删除成功。
                    finish();
                }
            }
        });
    }

    /**
     * The int is widened to long because onCreate reads the extra with getLongExtra, which would
     * return 0 for an int extra.
     */
    public static void launch(Context context, int questionId) {
        Intent intent = new Intent(context, CommunicationDetailsActivity.class);
        intent.putExtra("questionId", (long) questionId);
        context.startActivity(intent);
    }

    public static void launch(Context context, long questionId) {
        Intent intent = new Intent(context, CommunicationDetailsActivity.class);
        intent.putExtra("questionId", questionId);
        // FLAG_ACTIVITY_NEW_TASK lets this overload start the activity from a Context that is not
        // an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the Umeng share SDK so that flows it started from here,
        // such as sharing from the bottom menu, can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
