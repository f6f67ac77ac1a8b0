/*
 * Hosts a web page in a ProgressWebViewWrap and bridges it to the app. On each finished page whose
 * URL starts with BusinessConstants.HOST plus a slash, the user id and tokens are pushed into the
 * page's getUserInfo script function. The page can call back through the object registered as
 * control to open a share menu or close the screen. When the wrapper asks for a photo or video,
 * the activity creates a target file, keeps its Uri in imageUri and starts a capture under
 * REQUEST_CODE. onActivityResult then hands the result to whichever upload callback the wrapper
 * has pending and clears it.
 */
package com.zendarix.guatian.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendarix.guatian.R;
import com.zendarix.guatian.activity.login.NengJianDuActivity;
import com.zendarix.guatian.data.preference.center.AccountCenter;
import com.zendarix.guatian.manager.upload.UploadBean;
import com.zendarix.guatian.manager.upload.UploadState;
import com.zendarix.guatian.utils.DialogUtils;
import com.zendarix.guatian.utils.FileUtils;
import com.zendarix.guatian.utils.ImageUtils;
import com.zendarix.guatian.utils.ToastUtils;
import com.zendarix.guatian.widget.ProgressWebViewWrap;
import com.zendarix.guatian.widget.dialog.BottomMenu;
import com.fenmenix.umsocialize.ShareInfo;

import common.tool.ImageTools;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

import zenvavik.bean.UploadResult;
import zenvavik.network.BusinessConstants;

public class ShareWebActivity extends TitledActivityV2 {
    public static final String TAG_URL = "tagUrl";
    /**
     * The camera, video and NengJianDuActivity launches all use this code, so onActivityResult
     * cannot tell them apart and relies on imageUri and the pending wrapper callback instead.
     */
    private int REQUEST_CODE = 1234;
    private String title;
    private JsInferface jsInferface;
    @BindView(R.id.aw_webView)
    ProgressWebViewWrap mWebView;
    /**
     * Uri of the file most recently created by takePhoto or takeVideo; it is read back when a
     * capture returns no data, and by updatePhotos.
     */
    private Uri imageUri;
    @Override
    @SuppressLint("JavascriptInterface")
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        // Asks for permissions as soon as the screen is created, before the page can trigger any
        // capture.
        Request();//需要动态申请的权限
        mWebView.setActivity(this);
        title = getIntent().getStringExtra("title");
        // Appending an empty string shows the text null, instead of failing, when no title extra
        // was given.
        setTitleTv(title + "");
        String url = getIntent().getStringExtra(TAG_URL);
        jsInferface = new JsInferface();
        // Page scripts reach the @JavascriptInterface methods of jsInferface through the global
        // object named control.
        mWebView.getWebView().addJavascriptInterface(jsInferface, "control");
        mWebView.getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 只把登录信息交给本站的页面
                if (url == null || !url.startsWith(BusinessConstants.HOST + "/")) {
                    return;
                }
                // Two getUserInfo calls are made per page: first with uid, access token and
                // refresh token in single quotes, then with only the access token in double
                // quotes.
                jsInferface.sendInfoToJs();
                String accessToken = AccountCenter.getInstance().getAccessToken();
                view.loadUrl("javascript:getUserInfo(\""+accessToken+"\")");
            }
        });
        mWebView.setLocalGalleryListener(new ProgressWebViewWrap.LocalGalleryListener() {
            @Override
            public void takePhoto() {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                builder.detectFileUriExposure();
                // The name uses a 12-hour hh field, so captures at 14:05:09 and 02:05:09 both end
                // in _020509 and map to the same file.
                String filePath = Environment.getExternalStorageDirectory() + File.separator
                        + Environment.DIRECTORY_PICTURES + File.separator;
                String fileName = "IMG_"
                        + DateFormat.format("yyyyMMdd_hhmmss",
                        Calendar.getInstance(Locale.CHINA)) + ".jpg";
                File mediaFile = new File(filePath + fileName);
                // An existing file with the same name is reused. mkdir creates only the last
                // directory level, and a failed createNewFile is only logged, so the capture still
                // starts with that Uri.
                if (!mediaFile.exists()) {
                    mediaFile.getParentFile().mkdir();
                    try {
                        mediaFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                imageUri = Uri.fromFile(mediaFile);
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // Dereferences title, so the launch must have passed a non-null title; only this
                // exact title opens NengJianDuActivity instead of the camera.
                if (title.equals("能见度的观测")){

                    Intent intent = new Intent(ShareWebActivity.this, NengJianDuActivity.class);
                    startActivityForResult(intent,REQUEST_CODE);
                }else {
                    startActivityForResult(cameraIntent, REQUEST_CODE);
                }
            }

            @Override
            public void takeVideo() {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                builder.detectFileUriExposure();
                // Videos follow the photo naming but with a Video_ prefix and .mp4, and they are
                // also placed in the Pictures directory.
                String filePath = Environment.getExternalStorageDirectory() + File.separator
                        + Environment.DIRECTORY_PICTURES + File.separator;
                String fileName = "Video_"
                        + DateFormat.format("yyyyMMdd_hhmmss",
                        Calendar.getInstance(Locale.CHINA)) + ".mp4";
                File mediaFile = new File(filePath + fileName);
                if (!mediaFile.exists()) {
                    mediaFile.getParentFile().mkdir();
                    try {
                        mediaFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                imageUri = Uri.fromFile(mediaFile);
                Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                videoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(videoIntent, REQUEST_CODE);
            }
        });
        mWebView.loadUrl(url);
    }
    /**
     * 返回键事件监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back steps through the web history first; only when there is none does the activity
        // handle the key itself.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.getWebView().canGoBack()) {
            mWebView.getWebView().goBack();
            return true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
    /**
     * 6.0 权限问题
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void Request(){
        // Requests all three permissions together under code 1 when read storage or camera is
        // missing; write storage is requested but not checked on its own.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            int check = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (check != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        ShareWebActivity.this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA},
                        1);
            }
        }
    }
    /**
     * 跳转TAG
     * @param context
     * @param url
     * @param title
     */
    public static void launch(Context context, String url,String title) {
        // Writes the two extras that onCreate reads: the URL under TAG_URL and the title under
        // "title".
        Intent intent = new Intent(context, ShareWebActivity.class);
        intent.putExtra(TAG_URL, url);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }
    /**
     * Its annotated methods are called by page script; sendInfoToJs has no annotation and is only
     * called from onPageFinished.
     */
    public class JsInferface {
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void share(final String url, final String text, final String imgSrc) {
            // Page calls arrive off the main thread, so the dialog is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showBottomMenu(ShareWebActivity.this, new ShareInfo(text, url, imgSrc), new BottomMenu.OnSettingItemClickListener() {
                        @Override
                        public void onSettingItemClick(BottomMenu.BOTTOM_MENU_ITEM bottomMenuItem) {
                            // Only the TALK item acts here: it saves the shared image locally,
                            // then opens publishing with the saved path.
                            if(bottomMenuItem == BottomMenu.BOTTOM_MENU_ITEM.TALK) {
                                ImageUtils.saveImage(ShareWebActivity.this, imgSrc, FileUtils.getShareSaveFile(ShareWebActivity.this, imgSrc), new ImageTools.OnSaveListener() {
                                    @Override
                                    public void onSave(boolean success) {
                                        if(success) {
                                            // The path is computed again from the same imgSrc
                                            // rather than kept from the save call.
                                            String path = FileUtils.getShareSaveFile(ShareWebActivity.this, imgSrc).getPath();
                                            launchPublic(path);
                                        } else {
                                            ToastUtils.showShortToast(R.string.save_fail);
                                        }
                                    }
                                });
                            }
                        }
                    },0);
                }
            });
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void backFunc(String flag) {
            // The flag argument is ignored; any call simply closes the screen.
            ShareWebActivity.this.finish();
        }

        /**
         * Builds a script call with the three values in single quotes and runs it in the current
         * page.
         */
        public void sendInfoToJs() {
            long uid = AccountCenter.getInstance().getUserId();
            String accessToken = AccountCenter.getInstance().getAccessToken();
            String refreshToken = AccountCenter.getInstance().getRefreshToken();
            mWebView.getWebView().loadUrl("javascript:getUserInfo('" + uid + "','" + accessToken + "','" + refreshToken + "')");
        }
    }


    private void launchPublic(String path) {
        // An empty or null path opens plain publishing; otherwise the file is wrapped as an
        // UploadBean in DEFAULT state with an empty UploadResult.
        if (!TextUtils.isEmpty(path)) {
            UploadBean uploadBean = new UploadBean(path);
            UploadResult uploadResult = new UploadResult();
            uploadBean.setUploadResult(uploadResult);
            uploadBean.setState(UploadState.DEFAULT);
            PublishActivity.launcherOfGuatian(this, uploadBean, "", 4);
        } else {
            PublishActivity.launcherPublish(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            // The single-Uri callback is checked first. If the wrapper has neither callback
            // pending, only an error toast is shown and nothing is delivered.
            if (mWebView.mUploadCallbackBelow != null) {
                chooseBelow(resultCode, data);
            } else if (mWebView.mUploadCallbackAboveL != null) {
                chooseAbove(resultCode, data);
            } else {
                Toast.makeText(this, "发生错误", Toast.LENGTH_SHORT).show();
            }

        }
    }

    private void chooseBelow(int resultCode, Intent data) {
        // Any result other than RESULT_OK, including a cancel, delivers null so the page's file
        // input is released.
        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (data != null) {
                //这里是针对从文件中选图片的返回
                Uri uri = data.getData();
                if (uri != null) {
                    mWebView.mUploadCallbackBelow.onReceiveValue(uri);
                } else {
                    // 相机写入了imageUri，返回的intent不带数据
                    mWebView.mUploadCallbackBelow.onReceiveValue(imageUri);
                }
            } else {
                mWebView.mUploadCallbackBelow.onReceiveValue(imageUri);
            }
        } else {
            mWebView.mUploadCallbackBelow.onReceiveValue(null);
        }
        // Cleared after delivery, so the next chooser request starts with a fresh callback and
        // this one is not called twice.
        mWebView.mUploadCallbackBelow = null;
    }

    private void chooseAbove(int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (null != data) {
                // 这里是针对从文件中选图片的返回
                Uri result = data.getData();
                if (result != null) {
                    // This callback expects an array, so a single picked Uri is wrapped in a
                    // one-element array.
                    Uri[] results = new Uri[]{result};
                    mWebView.mUploadCallbackAboveL.onReceiveValue(results);
                } else {
                    // 相机写入了imageUri，返回的intent不带数据
                    mWebView.mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
                }
            } else {
                mWebView.mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
            }
        } else {
            mWebView.mUploadCallbackAboveL.onReceiveValue(null);
        }
        mWebView.mUploadCallbackAboveL = null;
    }

    private void updatePhotos() {
        // 该广播即使多发(即选取照片成功时也发送)也没有关系，只是唤起系统刷新媒体文件
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Always scans imageUri, even when the result came from a gallery pick with its own Uri.
        intent.setData(imageUri);
        sendBroadcast(intent);
    }
}
