/*
 * Runs the startup gate that leads to the guide or main screen. onCreate first asks the token
 * service for its status: a true payload moves on to checkPermission, while a false payload or a
 * failed call shows a dialog whose two buttons both finish, one after opening a store page for
 * another app. On Android 6.0 and later, checkPermission collects the missing storage, phone,
 * camera and fine-location permissions. It shows them in a panel on first launch, or requests them
 * at once on later launches. Permission results, the settings screens and the panel button all
 * lead to requireGps. requireGps either starts a location fix whose callback calls jump, or calls
 * jump directly, or asks for GPS to be turned on. The four ShouldRequest flags are the state
 * shared by these steps.
 */
package com.zendarix.guatian.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.location.BDLocation;
import com.zendarix.guatian.MainApplication;
import com.zendarix.guatian.R;
import com.zendarix.guatian.data.preference.center.DataCenter;
import com.zendarix.guatian.manager.Controller;
import com.zendarix.guatian.utils.DialogUtils;
import com.zendarix.guatian.utils.GuatianLocation;
import com.zendarix.guatian.utils.NoFastClickUtils;
import com.zendarix.guatian.utils.PermissionsUtils;
import com.zendarix.guatian.utils.SystemBarUtils;
import com.zendarix.guatian.utils.Utils;
import com.zendarix.guatian.widget.dialog.ConfirmDialog;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.ArrayList;

import zenvavik.service.Services;

import retrofit.Call;

public class SplashActivity extends AppCompatActivity implements GuatianLocation.LocationListener {

    private static final int REQUEST_CODE_PERMISSIONS = 100;
    private static final int REQUEST_CODE_PERMISSIONS_SETTING = 110;
    private static final int REQUEST_CODE_LOCATE = 20;
    private static final int REQUEST_CODE_LOCATION = 21;
    private static final String TAG = "SplashActivity-->{}";

    private RelativeLayout rl_dialog;
    private RelativeLayout rl_permission_phone;
    private RelativeLayout rl_permission_location;
    private RelativeLayout rl_permission_storage;
    private ArrayList<String> missingPermissions;
    private RelativeLayout rl_permission_camera;
    private ImageView ivChecked;

    /**
     * Each flag starts true, is cleared in checkPermission when its permission is already granted,
     * and is cleared in onRequestPermissionsResult when a denial comes with no rationale to show
     * (the user blocked further prompts).
     */
    private boolean storagePermissionShouldRequest = true;//第一次请求权限,第二次 永久禁止了 直接前往设置面打开
    private boolean cameraPermissionShouldRequest = true;
    private boolean phoneStatePermissionShouldRequest = true;
    private boolean findLoactionPermissionShouldRequest = true;
    private boolean permissionDenied = false;

    String[] mPermission = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    private GuatianLocation guatianLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemBarUtils.setStatusBarBackColor(this, R.color.app_panel_background, false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The location singleton reports to this activity through onReceiveLocation; onDestroy
        // stops it.
        guatianLocation = GuatianLocation.getInstance();
        guatianLocation.setBDListener(this);
        rl_dialog = (RelativeLayout) findViewById(R.id.rl_dialog);
        rl_permission_phone = (RelativeLayout) findViewById(R.id.rl_permission_phone);
        rl_permission_storage = (RelativeLayout) findViewById(R.id.rl_permission_storage);
        rl_permission_camera = (RelativeLayout) findViewById(R.id.rl_permission_camera);
        rl_permission_location = (RelativeLayout) findViewById(R.id.rl_permission_loction);
        // Hides the panel, then shows the system request again if any flag is still true, or else
        // opens the app's settings page, where blocked permissions can only be granted by hand.
        findViewById(R.id.tv_open_permission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPermissionDialog(false);
                if (permissionDenied) {
                    jumpToSettingsPermission();
                } else {
                    if (phoneStatePermissionShouldRequest || storagePermissionShouldRequest || cameraPermissionShouldRequest || findLoactionPermissionShouldRequest) {
                        requestPermissions(missingPermissions.toArray(new String[missingPermissions.size()]));
                    } else {
                        jumpToSettingsPermission();
                    }
                }
            }
        });

        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFinishDialog();
            }
        });
        findViewById(R.id.login_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 防止快速点击
                if (NoFastClickUtils.isFastClick()) {
                    return;
                }
                UserTermsActivity.launcher(SplashActivity.this);
            }
        });
        // The permission and location steps run only after this call returns a true payload.
        Call<Response<Boolean>> call = Services.tokenService.serviceStatus();
        call.enqueue(new ListenerCallback<Response<Boolean>>() {
            @Override
            public void onResponse(Response<Boolean> response) {
                if (response.getPayload()) {
                    checkPermission();
                } else {
                    // Left button: just finish. Right button: open the store page of the given
                    // package, then finish.
                    DialogUtils.showToGct(SplashActivity.this, "", "应用维护中，请先使用观测通", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    finish();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    launchAppDetail(SplashActivity.this, "com.gct.www", "");
                                    finish();
                                }
                            }
                    );
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                // A failed call is handled the same way as a false payload.
                DialogUtils.showToGct(SplashActivity.this, "", "应用维护中，请先使用观测通", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                launchAppDetail(SplashActivity.this, "com.gct.www", "");
                                finish();
                            }
                        }
                );
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * All requests share REQUEST_CODE_PERMISSIONS, so every answer is handled in
     * onRequestPermissionsResult.
     */
    public void requestPermissions(String[] permissions) {
        ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_PERMISSIONS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PERMISSIONS_SETTING) {
            // After returning from the app-details screen, the GPS step resumes only when
            // isLackPermissions returns false (phone state and storage granted).
            if (!PermissionsUtils.isLackPermissions(this, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requireGps();
            }
        } else if (requestCode == REQUEST_CODE_LOCATION) {
            // Back from the location settings that the GPS dialog opened: the GPS step runs again.
            requireGps();
        }
    }


    private void requireGps() {
        // Logs the location-service state at error level on every pass.
        MainApplication.getInstance().getLogger().error(TAG, "Utils.isLocationEnabled:" + Utils.isLocationEnabled(this));
        if (Utils.isLocationEnabled(this)) {
            // A false flag means location was granted or blocked, and the fix is started, with
            // jump happening in onReceiveLocation. A true flag means no fix is started and jump is
            // called at once.
            if (!findLoactionPermissionShouldRequest) {
                guatianLocation.startLocation();
            } else {
                jump();
            }
        } else {
            ConfirmDialog.Builder dialog = new ConfirmDialog.Builder(this);
            dialog.setTitle(getString(R.string.tip));
            dialog.setContent("请打开GPS");
            dialog.setPositiveButton(getString(R.string.certain), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // The result arrives as REQUEST_CODE_LOCATION, which runs requireGps again, so
                    // this dialog reappears while location stays off.
                    startActivityForResult(intent, REQUEST_CODE_LOCATION);
                }
            });
            dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel moves on without a location fix.
                    jump();
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops location before super.onDestroy so that no callback reaches this activity
        // afterwards.
        guatianLocation.stopLocation();
        super.onDestroy();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        int locType = bdLocation.getLocType();
        MainApplication.getInstance().getLogger().error(TAG, "locType:" + locType);
        // Only these four location types start the radar, rainfall and temperature downloads; jump
        // runs for every result, including failed fixes.
        if (locType == BDLocation.TypeGpsLocation ||
                locType == BDLocation.TypeOffLineLocation
                || locType == BDLocation.TypeNetWorkLocation
                || locType == BDLocation.TypeCacheLocation
                ) {
            //定位成功之后发送下载新请求；
            Controller.startDownloadRadar();
            Controller.startDownloadRainfall();
            Controller.startDownloadTemperature();
        }
        jump();
    }



    private void jump() {

        // First launch means a version code of 0 and the welcome not yet seen; checkPermission
        // uses the same test to decide whether to show the panel. Both branches finish, so the
        // splash screen is not kept on the back stack.
        if (DataCenter.getInstance().getVersionCode() == 0 && !DataCenter.getInstance().isWelcomeLooked()) {
            GuideActivity.launcher(this);
            finish();
        } else {
            jumpToMain();
            finish();
        }
    }

    private void jumpToMain() {
        MainActivity2.launcher(this);
    }

    private void jumpToSettingsPermission() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI opens this app's details page; its result comes back as
        // REQUEST_CODE_PERMISSIONS_SETTING.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, REQUEST_CODE_PERMISSIONS_SETTING);
    }

    private void showPermissionDialog(boolean show) {

        rl_dialog.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    /**
     * Below Android 6.0, permissions are granted at install, so the flow goes straight to the GPS
     * step.
     */
    private void checkPermission() {
        /**
         * 6.0以下直接做相对应的操作
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Checks run in the order storage, phone, camera, location. A missing permission is
            // added to the list and its row is shown, and a granted one clears its flag.
            missingPermissions = new ArrayList<>();
            if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                missingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                rl_permission_storage.setVisibility(View.VISIBLE);
            } else {
                storagePermissionShouldRequest = false;
            }
            if (!hasPermission(Manifest.permission.READ_PHONE_STATE)) {
                missingPermissions.add(Manifest.permission.READ_PHONE_STATE);
                rl_permission_phone.setVisibility(View.VISIBLE);
            } else {
                phoneStatePermissionShouldRequest = false;
            }
            if (!hasPermission(Manifest.permission.CAMERA)) {
                missingPermissions.add(Manifest.permission.CAMERA);
                rl_permission_camera.setVisibility(View.VISIBLE);
            } else {
                cameraPermissionShouldRequest = false;
            }
            if (!hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                missingPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                rl_permission_location.setVisibility(View.VISIBLE);
            } else {
                findLoactionPermissionShouldRequest = false;
            }
            // Receives true only when all four flags are false, which at this point means all four
            // permissions are granted.
            DataCenter.getInstance().setPermissionDenied(phoneStatePermissionShouldRequest == false && storagePermissionShouldRequest == false && cameraPermissionShouldRequest == false && findLoactionPermissionShouldRequest == false);
            // On first launch the panel stays up and the flow waits for its button; on later
            // launches the request is made at once, or the GPS step runs if nothing is missing.
            if (DataCenter.getInstance().getVersionCode() == 0 && !DataCenter.getInstance().isWelcomeLooked()) {
                showPermissionDialog(true);
            } else {
                showPermissionDialog(false);
                if (missingPermissions.isEmpty()) {
                    requireGps();
                } else {
                    requestPermissions(missingPermissions.toArray(new String[missingPermissions.size()]));
                }
            }
        } else {
            requireGps();
        }


    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean hasPermission(String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else {
            return true;
        }
    }

    //弹出确认离开、取消的dialog
    private void showFinishDialog() {
        // Only the confirm button acts, by finishing the activity; the cancel and dismiss
        // listeners do nothing.
        DialogUtils.showConfirmDialog(SplashActivity.this, "", getResources().getString(R.string.leave),
                getResources().getString(R.string.dialog_ok), getResources().getString(R.string.dialog_cancel), R.color.button_color,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                },
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        SplashActivity.this.finish();
                    }
                },
                new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true for the Back key consumes it, so Back never leaves the splash screen;
        // other keys go to the default handling.
        return (keyCode == KeyEvent.KEYCODE_BACK) || super.onKeyDown(keyCode, event);
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            // permissions and grantResults are parallel arrays. Any of the four that is denied
            // with no rationale to show has its flag cleared, so the panel button opens settings
            // next time instead of asking again.
            for (int i = 0; i < grantResults.length; i++) {
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        storagePermissionShouldRequest = false;
                    }
                }
                if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                        phoneStatePermissionShouldRequest = false;
                    }
                }
                if (Manifest.permission.CAMERA.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                        cameraPermissionShouldRequest = false;
                    }
                }
                if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        findLoactionPermissionShouldRequest = false;
                    }
                }
            }
            // A granted location clears its flag as well. For example, with location granted and
            // camera denied, requireGps starts a location fix.
            if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                findLoactionPermissionShouldRequest = false;
            }
            // The GPS step runs whatever the outcome, so denying permissions never stops the app
            // from moving on.
            requireGps();
        }
    }
    /**
     * 安装市场app的方法
     * 说明：跳到某个应用的详情页面上,通过传包名，跳到对应的app详情，也可以带上市场的包名参数，直接跳到对应市场的app详情上。
     *
     * @param context
     * @param appPkg    需要跳转的应用包名
     * @param marketPkg 应用商店包名 ,如果为""则由系统弹出应用商店列表供用户选择,否则调转到目标市场的应用详情界面
     */
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        try {
            // An empty package name does nothing.
            if (TextUtils.isEmpty(appPkg)) return;
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);
            // NEW_TASK is needed because the caller's Context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
