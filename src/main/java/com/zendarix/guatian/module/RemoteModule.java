/*
 * Static helpers for the app's social and account actions: collect, follow, delete, adopt,
 * notification removal, topic attention, flower identification, anonymous device login and
 * user-detail refresh. Most of them build a call from Services, enqueue it, and in its callbacks
 * update cached counters in UserUtils, timers in ServiceTimerManager or data in AccountCenter,
 * show a toast and notify an optional listener. report only opens a screen, and vote changes the
 * Vote object in memory without any request. Two AtomicLong markers, shared across threads, drop a
 * repeated topic-attention or flower request for an id that is still pending. loginByDevice chains
 * two requests, and its success path starts getBindStatus.
 */
package com.zendarix.guatian.module;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zendarix.guatian.MainApplication;
import com.zendarix.guatian.R;
import com.zendarix.guatian.activity.ReportActivity;
import com.zendarix.guatian.data.preference.center.AccountCenter;
import com.zendarix.guatian.inter.OnCacheUserDetailListener;
import com.zendarix.guatian.manager.ServiceTimerManager;
import com.zendarix.guatian.utils.MD5Util;
import com.zendarix.guatian.utils.NetWorkErrorUtils;
import com.zendarix.guatian.utils.ToastUtils;
import com.zendarix.guatian.utils.UserUtils;
import com.zendarix.guatian.utils.base64.Utility;
import com.zendarix.guatian.utils.update.UuidUtil;

import common.utils.LogUtil;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import de.greenrobot.event.EventBus;

import java.util.concurrent.atomic.AtomicLong;

import zenvavik.bean.BottomBean;
import zenvavik.bean.FollowStatus;
import zenvavik.bean.UserBindStatus;
import zenvavik.bean.UserDetailInfo;
import zenvavik.bean.UserIdentityInfo;
import zenvavik.bean.nest.Vote;
import zenvavik.bean.post.LoginDeviceId;
import zenvavik.bean.post.MessageIds;
import zenvavik.network.RequestConstants;
import zenvavik.service.Services;

import retrofit.Call;

import robusoft.http.retrofit.AutoLoginCall;
import zenvavik.network.BusinessConstants;

public class RemoteModule {
    private static final String TAG = RequestConstants.class.getName();
    /**
     * Id of the topic-attention request now in flight, or -1 when none is pending; attentionTopic
     * skips a call whose id equals it.
     */
    private static AtomicLong mLastAttentionTopicId = new AtomicLong(-1);
    /**
     * Shared by identifyFlower, keyed on questionId, and cancelIdentifyFlower, keyed on
     * identificationId: it holds the id of the pending flower request, or -1 when idle.
     */
    private static AtomicLong mLastFlowerIdentifyId = new AtomicLong(-1);

    /**
     * 举报
     */
    public static void report(Context context, int type, long id) {
        // Reporting goes through a screen rather than a request: the activity receives the content
        // type and id.
        ReportActivity.start(context, type, id);
    }

    /**
     * 收藏
     */
    public static void collect(int type, long id) {
        // Passes a null listener, so only the toast, the collection counter and the timer show the
        // outcome.
        collect(type, id, null);
    }

    /**
     * 点赞
     */
    public static void vote(long userId, Vote vote, final UpdateCallBack updateCallBack) {

        // A null vote is ignored: no toast is shown and the callback is not run.
        if (vote != null) {
            // Voting on one's own content only shows a toast, and the Vote object is left as it
            // was.
            if (UserUtils.isOwnByUserId(userId)) {
                ToastUtils.showShortToast(R.string.own_no_voted);
            } else {
                //点赞后 将vote中的voted 也改为true   不走接口
                if (vote.isVoted() == true) {
                    ToastUtils.showShortToast(R.string.already_voted);

                } else {
                    // voted is false on this branch, so it always becomes true; for example
                    // totalPoints 5 becomes 6. No request is sent, so the change lives only in
                    // this Vote instance, and update() lets the caller redraw from it.
                    vote.setVoted(!vote.isVoted());
                    vote.setTotalPoints(vote.getTotalPoints() + 1);
                    if (updateCallBack != null)
                        updateCallBack.update();
                }
            }
        }


    }

    /**
     * Run by vote only after it has changed the Vote in memory, never on the toast branches.
     */
    public interface UpdateCallBack {
        void update();
    }

    /**
     * 收藏
     */
    public static void collect(int type, long id, final OnRequestResultListener onRequestResultListener) {
        AutoLoginCall<Response<String>> call = Services.collectService.collect(type, id);
        // Success clears the collection timer and raises the cached collection count by one before
        // notifying the listener and showing the toast. Failure only reports false and shows a
        // failure toast, so the counter moves only when the server confirms.
        call.enqueue(new ListenerCallback<Response<String>>() {
            @Override
            public void onResponse(Response<String> response) {
                ServiceTimerManager.clearCollectionTime();
                UserUtils.collectionCount(1);
                if (onRequestResultListener != null) {
                    onRequestResultListener.onResult(true);
                }
                ToastUtils.showShortToast(R.string.collect_success);
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                if (onRequestResultListener != null) {
                    onRequestResultListener.onResult(false);
                }
                ToastUtils.showShortToast(R.string.collect_fail);
            }
        });
    }

    /**
     * Boolean outcome used by the collect, delete, adopt, notification, attention and flower
     * calls: true from onResponse, false from onErrorResponse.
     */
    public interface OnRequestResultListener {
        void onResult(boolean isSuccess);
    }

    /**
     * Receives the server's FollowStatus on success and null on failure, so a null argument is the
     * failure signal.
     */
    public interface OnRequestFollowListener {
        void onResult(FollowStatus followStatus);
    }

    /**
     * 关注
     */
    public static void follow(long id, final OnRequestFollowListener onRequestFollowListener) {
        AutoLoginCall<Response<FollowStatus>> call = Services.followService.follow(id);
        call.enqueue(new ListenerCallback<Response<FollowStatus>>() {
            @Override
            public void onResponse(Response<FollowStatus> response) {
                // Follow updates the same collection timer and collection counter as collect,
                // raising the count by one.
                ServiceTimerManager.clearCollectionTime();
                UserUtils.collectionCount(1);
                if (onRequestFollowListener != null) {
                    onRequestFollowListener.onResult(response.getPayload());
                }
                ToastUtils.showShortToast(R.string.follow_success);
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                if (onRequestFollowListener != null) {
                    // This listener has no boolean, so null stands for failure here.
                    onRequestFollowListener.onResult(null);
                }
                ToastUtils.showShortToast(R.string.follow_fail);
            }
        });
    }

    /**
     * 删除收藏
     */
    public static void deleteCollection(int type, long id, final OnRequestResultListener onRequestResultListener) {
        AutoLoginCall<Response<Object>> call = Services.collectService.deleteCollectionByType(type, id);
        call.enqueue(new ListenerCallback<Response<Object>>() {
            @Override
            public void onResponse(Response<Object> response) {
                // Lowers the cached collection count by one, the inverse of collect's increment,
                // and only after the server confirms.
                UserUtils.collectionCount(-1);
                ServiceTimerManager.clearCollectionTime();
                if (onRequestResultListener != null) {
                    onRequestResultListener.onResult(true);
                }
                ToastUtils.showShortToast(R.string.delete_collection_success);
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                if (onRequestResultListener != null) {
                    onRequestResultListener.onResult(false);
                }
                ToastUtils.showShortToast(R.string.delete_collection_fail);
            }
        });

    }

    /**
     * 删除关注
     */
    public static void deleteFollow(int type, long id, final OnRequestResultListener onRequestResultListener) {
        AutoLoginCall<Response<Object>> call = Services.followService.deleteFollowByType(type, id);
        call.enqueue(new ListenerCallback<Response<Object>>() {
            @Override
            public void onResponse(Response<Object> response) {
                // Lowers the same collection counter that follow raises, so a follow followed by
                // an unfollow leaves it where it started.
                UserUtils.collectionCount(-1);
                ServiceTimerManager.clearCollectionTime();
                if (onRequestResultListener != null) {
                    onRequestResultListener.onResult(true);
                }
                ToastUtils.showShortToast(R.string.delete_follow_success);
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                if (onRequestResultListener != null) {
                    onRequestResultListener.onResult(false);
                }
                ToastUtils.showShortToast(R.string.delete_follow_fail);
            }
        });
    }

    /**
     * 删除提问
     */
    public static void deleteQuestion(long questionId, final OnRequestResultListener onRequestResultListener) {
        AutoLoginCall<Response<Object>> call = Services.questionService.deleteQuestion(questionId);
        call.enqueue(new ListenerCallback<Response<Object>>() {
            @Override
            public void onResponse(Response<Object> response) {
                // Question count drops by one only on success. An error leaves it as it was and
                // shows the generic network-error toast.
                UserUtils.questionCount(-1);
                if (onRequestResultListener != null) {
                    onRequestResultListener.onResult(true);
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                if (onRequestResultListener != null) {
                    onRequestResultListener.onResult(false);
                }
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        });
    }

    /**
     * 删除回答
     */
    public static void deleteAnswer(long answerId, final OnRequestResultListener onRequestResultListener) {
        AutoLoginCall<Response<Object>> call = Services.questionService.deleteAnswer(answerId);
        call.enqueue(new ListenerCallback<Response<Object>>() {
            @Override
            public void onResponse(Response<Object> response) {
                // Answer count drops by one only after the server confirms the deletion. Failures
                // leave it unchanged.
                UserUtils.answerCount(-1);
                if (onRequestResultListener != null) {
                    onRequestResultListener.onResult(true);
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                if (onRequestResultListener != null) {
                    onRequestResultListener.onResult(false);
                }
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        });
    }

    /**
     * 采纳回答
     */
    public static void adoptAnswer(long answerId, final OnRequestResultListener onRequestResultListener) {
        AutoLoginCall<Response<Object>> call = Services.questionService.adoptAnswer(answerId);
        call.enqueue(new ListenerCallback<Response<Object>>() {
            @Override
            public void onResponse(Response<Object> response) {
                // This listener is invoked without a null check, so callers must pass a non-null
                // one on both paths.
                onRequestResultListener.onResult(true);
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                onRequestResultListener.onResult(false);
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        });
    }

    /**
     * 删除消息（站内信）
     */
    public static void deleteNotification(MessageIds messageIds, final OnRequestResultListener onRequestResultListener) {
        AutoLoginCall<Response<Object>> call = Services.messageService.deleteNotifications(messageIds);
        call.enqueue(new ListenerCallback<Response<Object>>() {
            @Override
            public void onResponse(Response<Object> response) {
                // Deleting notifications touches no local counters: only the listener reacts, plus
                // the error toast on failure.
                if (onRequestResultListener != null) {
                    onRequestResultListener.onResult(true);
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                if (onRequestResultListener != null) {
                    onRequestResultListener.onResult(false);
                }
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        });
    }

    /**
     * 游客登录
     */
    public static void loginByDevice(final OnCacheUserDetailListener listener) {

        // When an access token is already stored, nothing is sent and the listener is never
        // called, so callers get no callback in that case.
        if (TextUtils.isEmpty(AccountCenter.getInstance().getAccessToken())) {//没有token时才进行设备登录
            // Step one: an anonymous login returns a private key. The device login below needs
            // that key.
            Call<Response<String>> privateKeyCall = Services.tokenService.loginAnonymous(Utility.base64Encode("YOUR_APP_ID"));
            privateKeyCall.enqueue(new ListenerCallback<Response<String>>() {
                @Override
                public void onResponse(Response<String> response) {
                    String privateKey = response.getPayload();
                    String deviceId = UuidUtil.getDeviceId(MainApplication.getInstance());
                    //拼接后进行MD5
                    String pwdDigest = MD5Util.getMD5(deviceId + privateKey);

                    // Step two runs only inside step one's success callback, because it needs the
                    // key from that payload.
                    AutoLoginCall<Response<UserIdentityInfo>> loginByDeviceIdCall = Services.tokenService.loginByDeviceId(new LoginDeviceId(deviceId, pwdDigest, privateKey));
                    loginByDeviceIdCall.enqueue(new ListenerCallback<Response<UserIdentityInfo>>() {
                        @Override
                        public void onResponse(Response<UserIdentityInfo> response) {
                            UserIdentityInfo userIdentityInfo = response.getPayload();
                            // The identity is saved before the application is told of the login
                            // and before getBindStatus is queued.
                            AccountCenter.getInstance().saveUserIdentityInfo(userIdentityInfo);

                            MainApplication.getInstance().onUserLoginIn(userIdentityInfo.getId(), true);
                            //获取用户绑定信息
                            RemoteModule.getBindStatus();
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }

                        @Override
                        public void onErrorResponse(InvocationError error) {
                            // A failure at either step is logged and reported through onError.
                            // Nothing is retried here.
                            Log.e("=====error", error.getMessage());
                            if (listener != null) {
                                listener.onError(error);
                            }
                        }
                    });
                }

                @Override
                public void onErrorResponse(InvocationError error) {
                    Log.e("=====error", error.getMessage());
                    if (listener != null) {
                        listener.onError(error);
                    }
                }
            });
        }
    }

    /**
     * 查询绑定状态
     */
    public static void getBindStatus() {
        // The result goes only to AccountCenter. Callers get no callback, and an error is just
        // logged.
        AutoLoginCall<Response<UserBindStatus>> call = Services.userService.checkBindStatus();
        call.enqueue(new ListenerCallback<Response<UserBindStatus>>() {
            @Override
            public void onResponse(Response<UserBindStatus> response) {
                LogUtil.i(TAG, "getBindStatus response:" + response);
                UserBindStatus userBindStatus = response.getPayload();
                AccountCenter.getInstance().saveUserBindStatus(userBindStatus);
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                LogUtil.i(TAG, "getBindStatus error:" + error);
            }
        });
    }

    /**
     * 获取/刷新 用户详细信息（基本信息、个人认证、所有资质）
     */
    public static void reCacheUserDetailInfo(final OnCacheUserDetailListener listener) {
        // The URL is built from BusinessConstants.HOST. It is passed together with the current
        // access token, a JSON content type and the API version as call arguments.
        String url = BusinessConstants.HOST + "/rest/user/info";
        Call<Response<UserDetailInfo>> call = Services.userService.getUserDetailInfo(url, AccountCenter.getInstance().getAccessToken(), "application/json", BusinessConstants.API_VERSION);
        // A plain retrofit Call is used here, whereas the other requests in this class go through
        // AutoLoginCall.
        call.enqueue(new ListenerCallback<Response<UserDetailInfo>>() {
            @Override
            public void onResponse(Response<UserDetailInfo> response) {
                // On success the personal-info time is stamped with the current millis; the error
                // path sets it back to 0.
                ServiceTimerManager.sPersonalInfoTime = System.currentTimeMillis();
                AccountCenter.getInstance().saveUserDetailInfo(response.getPayload());
                BottomBean bottomBean = null;
                // The professional flag is passed on through a BottomBean posted on the default
                // EventBus: isProfessional() true gives new BottomBean(true), otherwise false.
                if (response.getPayload().isProfessional()) {
                    bottomBean = new BottomBean(true);

                } else {
                    bottomBean = new BottomBean(false);
                }
                EventBus.getDefault().post(bottomBean);

                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {

                ServiceTimerManager.sPersonalInfoTime = 0;
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }

    /**
     * 关注话题
     *
     * @param isAdd 是否是添加话题关注（true:关注，false:取消关注）
     * @param id    话题id
     */
    public static void attentionTopic(boolean isAdd, long id, final OnRequestResultListener onRequestResultListener) {
        // If a request for this same id is still pending, the call returns without sending
        // anything or notifying anyone. A different id replaces the marker, so only the latest id
        // is guarded. For example, tapping topic 42 twice quickly sends once, and the reply resets
        // the marker to -1. An id of -1 always matches the idle value, so it is never sent.
        if (mLastAttentionTopicId.get() != id) {
            mLastAttentionTopicId.set(id);

            AutoLoginCall<Response<Object>> call;
            // Add or remove is chosen per call, but the guard keys only on id. An add and then a
            // quick remove for the same topic therefore drops the remove.
            if (isAdd) {
                call = Services.questionService.addTopicAttention(id);
            } else {
                call = Services.questionService.removeTopicAttention(id);
            }
            call.enqueue(new ListenerCallback<Response<Object>>() {
                @Override
                public void onResponse(Response<Object> response) {
                    if (onRequestResultListener != null) {
                        onRequestResultListener.onResult(true);
                    }
                    // Reset after notifying on both paths, so the same topic can be toggled again
                    // once the reply arrives.
                    mLastAttentionTopicId.set(-1);
                }

                @Override
                public void onErrorResponse(InvocationError error) {
                    if (onRequestResultListener != null) {
                        onRequestResultListener.onResult(false);
                    }
                    ToastUtils.showShortToast(R.string.operate_fail);
                    mLastAttentionTopicId.set(-1);
                }
            });
        }
    }

    /**
     * 鲜花认证
     *
     * @param questionId       提问id
     * @param identificationId 被鲜花认证的id（提问就传问题id，回答就传回答id）
     */
    public static void identifyFlower(long questionId, long identificationId, final OnRequestResultListener onRequestResultListener) {
        // Keyed on questionId, not identificationId. While one flower request for a question is
        // pending, another for the same question is skipped even if it targets a different answer.
        if (mLastFlowerIdentifyId.get() != questionId) {
            mLastFlowerIdentifyId.set(questionId);
            AutoLoginCall<Response<Object>> call = Services.questionService.identifyFlower(questionId, identificationId);
            call.enqueue(new ListenerCallback<Response<Object>>() {
                @Override
                public void onResponse(Response<Object> response) {
                    if (onRequestResultListener != null) {
                        onRequestResultListener.onResult(true);
                    }
                    mLastFlowerIdentifyId.set(-1);
                }

                @Override
                public void onErrorResponse(InvocationError error) {
                    if (onRequestResultListener != null) {
                        onRequestResultListener.onResult(false);
                    }
                    NetWorkErrorUtils.showToastOfNormalError(error);
                    // Reset on failure too; without it, this question could never be identified
                    // again in this process.
                    mLastFlowerIdentifyId.set(-1);
                }
            });
        }
    }

    /**
     * 取消鲜花认证
     *
     * @param identificationId 被鲜花认证的id（提问就传问题id，回答就传回答id）
     */
    public static void cancelIdentifyFlower(long identificationId, final OnRequestResultListener onRequestResultListener) {
        // Uses the same marker that identifyFlower sets from questionId. A pending identify for
        // question 7 therefore also blocks cancelling identification 7.
        if (mLastFlowerIdentifyId.get() != identificationId) {
            mLastFlowerIdentifyId.set(identificationId);
            AutoLoginCall<Response<Object>> call = Services.questionService.cancelIdentifyFlower(identificationId);
            call.enqueue(new ListenerCallback<Response<Object>>() {
                @Override
                public void onResponse(Response<Object> response) {
                    if (onRequestResultListener != null) {
                        onRequestResultListener.onResult(true);
                    }
                    mLastFlowerIdentifyId.set(-1);
                }

                @Override
                public void onErrorResponse(InvocationError error) {
                    if (onRequestResultListener != null) {
                        onRequestResultListener.onResult(false);
                    }
                    NetWorkErrorUtils.showToastOfNormalError(error);
                    // Cleared on both outcomes so a later cancel or identify for this id can go
                    // through.
                    mLastFlowerIdentifyId.set(-1);
                }
            });
        }
    }
}
