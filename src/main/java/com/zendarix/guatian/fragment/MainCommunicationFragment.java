/*
 * Drives the community tab's top bar: a search box that sends queries to a child
 * CommunicationFragment, a publish button that requires login, and a photo entry that hands a
 * picked image to DiscernActivity. onViewCreated finds the views, reuses or adds the child
 * fragment and builds the SelectPhotoUtils helper. onActivityCreated then attaches the search,
 * clear and scroll listeners, which rely on those fields already being set. mLastQuery is the
 * shared state that decides whether an empty submit or a clear tap must also tell the child to
 * drop its filter.
 */
package com.zendarix.guatian.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarix.guatian.R;
import com.zendarix.guatian.activity.DiscernActivity;
import com.zendarix.guatian.activity.PublishActivity;
import com.zendarix.guatian.activity.login.MobileLoginActivity;
import com.zendarix.guatian.data.DataHolder;
import com.zendarix.guatian.data.preference.center.DataCenter;
import com.zendarix.guatian.utils.NoFastClickUtils;
import com.zendarix.guatian.utils.SelectPhotoUtils;
import com.zendarix.guatian.utils.SoftKeyboardUtils;
import com.zendarix.guatian.widget.GotoIdentityView;

import java.util.List;

/**
 * Hosts the search box and publish button above a child CommunicationFragment. mLastQuery holds the
 * last submitted query, or null when no query is applied.
 */
public class MainCommunicationFragment extends BaseFragment implements View.OnClickListener {
    private EditText mEtSearch;
    /**
     * Child list that receives every search(key) or search(null) call; after recreation it is the
     * instance the child manager restored, not a new one.
     */
    private CommunicationFragment mFragment;
    //记录上次搜索的内容
    private String mLastQuery = null;
    private AppBarLayout appBarLayout;//为了获取它的Offset
    private ImageView mIvCloseSearch;//关闭搜索按钮
    private SelectPhotoUtils mSelectPhoto;//拍照或选图识别

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_communication, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEtSearch = getView().findViewById(R.id.et_search);
        getView().findViewById(R.id.iv_publish).setOnClickListener(this);
        appBarLayout = getView().findViewById(R.id.appbarlayout_communuty);
        mIvCloseSearch = getView().findViewById(R.id.fragment_community_off_search);

        //初始化Fragment（重建时沿用恢复的那个）
        mFragment = (CommunicationFragment) getChildFragmentManager().findFragmentById(R.id.fl_communication_container);
        // Adding only when the lookup finds nothing keeps a restored child from being joined by a
        // second CommunicationFragment in the same container.
        if (mFragment == null) {
            mFragment = new CommunicationFragment();
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_communication_container, mFragment)
                    .commit();
        }

        //拍照或选图后交给DiscernActivity识别（相册来源：ImageSource为3）
        mSelectPhoto = new SelectPhotoUtils(getActivity(), new SelectPhotoUtils.PhotoInter() {
            @Override
            public void onPhotoHandlerComplete(List<String> photosPath) {
                // Only the first path is used, so an empty list would throw on get(0); all three
                // values are saved before the launch, so they are already in DataHolder when
                // DiscernActivity.launcher runs.
                DataHolder.getInstance().save("ImageSource", 3);
                DataHolder.getInstance().save("GalleryPath", photosPath.get(0));
                DataHolder.getInstance().save("targetDirection", 0);
                DiscernActivity.launcher(getActivity());
            }

            @Override
            public void onStartActivityForResult(Intent intent, int requestCode) {
                // Starting from the fragment rather than the activity sends the result to this
                // fragment's onActivityResult, which hands it back to mSelectPhoto.
                startActivityForResult(intent, requestCode);
            }
        });
        GotoIdentityView identity = getView().findViewById(R.id.goto_identity);
        identity.loadSucess();
        identity.setGotoSeeListener(new GotoIdentityView.GotoSeeListener() {
            @Override
            public void onClick() {
                // Opens the take-picture or choose-photo window; a chosen image comes back through
                // onPhotoHandlerComplete above.
                mSelectPhoto.showTakePictureWindow();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This forward is the route by which a camera or gallery result reaches the helper, so
        // that onPhotoHandlerComplete can fire.
        mSelectPhoto.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These listeners use mEtSearch, mIvCloseSearch and mFragment, which onViewCreated sets before
        // this callback runs.
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; any other action returns false so
                // the EditText keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = mEtSearch.getText().toString().trim();
                    // Three cases: non-empty text applies a new query; empty text with a query in
                    // force clears it through search(null); empty text with no query only hides
                    // the keyboard. For example, after searching "rice" the user erases the box
                    // and submits, so mLastQuery becomes null and the child is told search(null).
                    // Input of only spaces trims to "" and counts as empty.
                    if (!key.equals("")) {
                        mLastQuery = key;
                        mFragment.search(key);
                        SoftKeyboardUtils.hideKeyboard(mEtSearch);
                    } else if (mLastQuery != null) {
                        mLastQuery = null;
                        mFragment.search(null);
                        SoftKeyboardUtils.hideKeyboard(mEtSearch);
                    } else {
                        //这里等同于用户取消搜索
                        SoftKeyboardUtils.hideKeyboard(mEtSearch);
                    }
                    return true;
                }
                return false;
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear button shows for any character, including spaces that a submit would
                // trim away.
                if (charSequence.length() != 0) {
                    //取消搜索按钮出现
                    mIvCloseSearch.setVisibility(View.VISIBLE);
                } else {
                    mIvCloseSearch.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        mIvCloseSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no query applied, clearing only empties the box and the child list is left
                // as is. setText(null) also fires onTextChanged with length 0, which hides this
                // button.
                if (mLastQuery == null) {
                    mEtSearch.setText(null);
                    SoftKeyboardUtils.hideKeyboard(mEtSearch);
                } else {
                    mLastQuery = null;
                    mEtSearch.setText(null);
                    mFragment.search(null);
                    SoftKeyboardUtils.hideKeyboard(mEtSearch);
                }
            }
        });


        //滑动的时候，隐藏键盘
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // AppBarLayout reports 0 only when fully expanded, so any collapse caused by
                // scrolling hides the keyboard.
                if (verticalOffset != 0) {
                    SoftKeyboardUtils.hideKeyboard(mEtSearch);
                }
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_publish:
                // isFastClick drops repeated taps so the publish or login screen is not opened
                // twice.
                if (!NoFastClickUtils.isFastClick()) {
                    if (DataCenter.getInstance().isLogin()) {
                        PublishActivity.launcherPublish(getActivity());
                    } else {
                        //跳转到登录界面
                        Intent intent = new Intent(getContext(), MobileLoginActivity.class);
                        intent.putExtra("loginType", MobileLoginActivity.TYPE.LOGIN);
                        startActivity(intent);
                    }
                }
                break;
        }
    }
}
