package com.jy.app.store.tv.cz_kb_zs_phone.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.a.i;
import com.jy.app.store.tv.cz_kb_zs_phone.R;
import com.jy.app.store.tv.cz_kb_zs_phone.config.ConfigManager;
import com.mj.tv.appstore.util.AppChannelUtil;
import com.mj.tv.appstore.util.DeviceUtil;
import com.mj.tv.appstore.util.PermissionUtil;
import com.mj.tv.appstore.manager.prefs.SpUtil;

import java.util.Map;

public class MainActivity extends Activity {

    // 电话权限
    private String permissions[] = {
            Manifest.permission.READ_PHONE_STATE,
    };


    private String channel;
    private String apkType;

    private Map<String, Object> configMap;

    private String statementText = "示例单位";

    /**
     * 展示用户权限协议
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 保持屏幕常亮
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );

        if (permissions == null) {
            startMainActivity();
        } else {
            // 获取渠道信息
            loadChannelInfo();

            // Only channels whose name contains "PHONE" must accept the agreement before the
            // permission check. Every other channel goes straight to it.
            if (channel.contains("PHONE")) {
                // The stored flag defaults to false, so the agreement dialog appears on first
                // launch and keeps appearing until Confirm saves true.
                boolean agree = (Boolean) SpUtil.getParam(MainActivity.this, "agree", false);
                if (!agree) {
                    showDialog(Integer.valueOf(7), R.layout.user_agrement_dialog);
                } else {
                    checkPermissionsAndStart();
                }
            } else {
                checkPermissionsAndStart();
            }
        }


    }


    public void showDialog(Integer i, int layoutId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.user_center_v3_dialog_no_bg);
        View view = View.inflate(this, layoutId, null);

        // The codes select the dialog: 5 is the privacy policy, 6 the user agreement, 7 the
        // agreement prompt. Any other value inflates the layout and shows nothing.
        if (i.intValue() == 5) {
            showPrivacyPolicy(view, builder);
        } else if (i.intValue() == 6) {
            showUserAgreementDialog(view, builder);
        } else if (i.intValue() == 7) {
            bindAgreementDialog(view, builder);
        }
    }

    /**
     * This mirrors the checkbox state. Confirm reads this field, not the checkbox itself.
     */
    boolean agreeChecked = false;

    private void bindAgreementDialog(View view, AlertDialog.Builder builder) {
        CheckBox cbAgree = (CheckBox) view.findViewById(R.id.cb_agree);
        TextView tvPrivacyPolicy = (TextView) view.findViewById(R.id.tv_privacy_policy);
        TextView tvUserAgreement = (TextView) view.findViewById(R.id.tv_user_agreement);
        Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        Button btnBack = (Button) view.findViewById(R.id.btn_back);
        final AlertDialog alertDialog = builder.create();

        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreeChecked = isChecked;
            }
        });

        tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(Integer.valueOf(5), R.layout.user_center_v3_privacy_prolicy_dialog);
            }
        });

        tvUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(Integer.valueOf(6), R.layout.user_center_v3_privacy_prolicy_dialog);
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                    // The whole process exits, but only when the dialog is still showing.
                    System.exit(0);
                }
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreeChecked) {
                    // The flag is saved before moving on, so later launches skip the dialog.
                    SpUtil.setParam(MainActivity.this, "agree", true);
                    alertDialog.dismiss();
                    checkPermissionsAndStart();
                } else {
                    Toast.makeText(MainActivity.this, "请勾选同意隐私政策和用户协议", Toast.LENGTH_LONG).show();
                }
            }
        });

        // The dialog cannot be cancelled by an outside touch or the back key. The user has to pick
        // Confirm or Back, because no other path leads on to the permission check.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.setView(view);
        alertDialog.show();
    }

    /**
     * 加载渠道信息
     */
    private void loadChannelInfo() {
        configMap = ConfigManager.getConfig();
        boolean fixedChannel = DeviceUtil.isFixedChannel(this);
        if (fixedChannel) {
            // With a fixed channel the value comes from the config map. Otherwise it is read from
            // the application context.
            channel = configMap.get("channel").toString();
        } else {
            channel = i.getChannel(getApplicationContext());
        }
        Log.i("TAG", fixedChannel + "---------" + channel + ": channelType");
        apkType = configMap.get("apkType").toString();
    }

    /**
     * 检查权限并启动
     */
    private void checkPermissionsAndStart() {
        boolean skipPermissionRequest = AppChannelUtil.skipPermissionRequest(this);
        // Runtime permission requests exist only from API 23 on. Earlier versions and skipping
        // channels start directly.
        if (Build.VERSION.SDK_INT >= 23 && !skipPermissionRequest) {

            if (PermissionUtil.needRequest(this, permissions)) {
                // Request code 100 identifies this request in the permission result callback.
                ActivityCompat.requestPermissions(this, permissions,
                        100);
            } else {
                startMainActivity();
            }
        } else {
            startMainActivity();
        }

    }


}
