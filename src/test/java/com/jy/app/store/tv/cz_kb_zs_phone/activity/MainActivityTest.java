/*
 * Drives the launcher activity under Robolectric through its start-up paths: the consent prompt,
 * the phone-state permission request and the hand-off to the store's main activity. Each test sets
 * up state before launch (the saved "agree" flag through SpUtil, granted permissions, packaged
 * UMENG_CHANNEL meta-data or the TV UI mode) and then reads what the activity did through
 * Robolectric shadows. The expected hand-off carries the channel, apk type and free flag that
 * ConfigManager fixes for this build, unless a packaged channel takes the channel's place.
 * Robolectric gives each test a fresh application, so preferences and grants do not carry over
 * between tests.
 */
package com.jy.app.store.tv.cz_kb_zs_phone.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jy.app.store.tv.cz_kb_zs_phone.R;
import com.mj.tv.appstore.manager.prefs.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The only permission the activity is expected to request, compared by array content against
     * each recorded request.
     */
    private static final String[] PHONE_STATE = {Manifest.permission.READ_PHONE_STATE};

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() runs create, start and resume, so whatever the activity does at start-up has already
     * happened when the instance is returned.
     */
    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The cast fails with a NullPointerException if the dialog's layout has no view with that id.
     */
    private static CharSequence text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText();
    }

    @Test
    public void consentPromptNeedsTheTickThenSavesAgreementAndRequestsPermission() {
        MainActivity activity = launch();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        // The prompt cannot be dismissed by back or an outside tap, so confirming is the only way
        // past it.
        assertFalse(shadowOf(prompt).isCancelable());

        // Confirming before the box is ticked only shows a toast: the prompt stays open and no
        // permission is requested.
        prompt.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请勾选同意隐私政策和用户协议", ShadowToast.getTextOfLatestToast());
        assertTrue(prompt.isShowing());
        assertNull(shadowOf(activity).getLastRequestedPermission());

        ((CheckBox) prompt.findViewById(R.id.cb_agree)).setChecked(true);
        prompt.findViewById(R.id.btn_confirm).performClick();
        assertFalse(prompt.isShowing());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(PHONE_STATE, request.requestedPermissions);

        // The second launch reuses the saved agreement, so no new dialog is shown and the latest
        // one is still the first prompt, yet the permission is requested again because it was
        // never granted.
        MainActivity second = launch();
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(100, shadowOf(second).getLastRequestedPermission().requestCode);
    }

    @Test
    public void promptLinksOpenPrivacyPolicyAndUserAgreement() {
        launch();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();

        // Each link opens its own dialog on top of the prompt, so the newest dialog is the one
        // just opened.
        prompt.findViewById(R.id.tv_privacy_policy).performClick();
        AlertDialog policy = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(policy.isShowing());
        assertEquals("隐私政策", text(policy, R.id.tv_title).toString());

        prompt.findViewById(R.id.tv_user_agreement).performClick();
        AlertDialog agreement = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(agreement.isShowing());
        assertEquals("用户协议", text(agreement, R.id.tv_title).toString());
        assertTrue(text(agreement, R.id.user_center_textView).toString().contains("示例单位"));
    }

    @Test
    public void packagedChannelWithoutPhoneSkipsThePromptAndIsHandedOn() {
        Bundle metaData = new Bundle();
        // A packaged channel makes DeviceUtil.isFixedChannel false, so the prompt is skipped even
        // though no agreement is saved, and the packaged value replaces the build's channel.
        metaData.putString("UMENG_CHANNEL", "CZ_KB_ZS_TV");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
        shadowOf(app).grantPermissions(PHONE_STATE);

        MainActivity activity = launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("CZ_KB_ZS_TV", shadowOf(activity).getNextStartedActivity().getStringExtra("channelType"));
    }

    @Test
    public void grantedPermissionHandsOffToTheStoreAndFinishes() {
        // SpUtil writes to the same preferences the activity reads, so the saved agreement skips
        // the prompt.
        SpUtil.setParam(app, "agree", true);
        shadowOf(app).grantPermissions(PHONE_STATE);

        MainActivity activity = launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.mj.tv.appstore.activity.MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("CZ_KB_ZS_PHONE", intent.getStringExtra("channelType"));
        assertEquals("cz_kb_zs_phone", intent.getStringExtra("apkType"));
        assertEquals(Boolean.FALSE, intent.getSerializableExtra("isFree"));
        assertEquals(app.getPackageName(), intent.getStringExtra("packageName"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tvDeviceSkipsThePermissionRequest() {
        SpUtil.setParam(app, "agree", true);
        // AppChannelUtil.skipPermissionRequest is true in TV mode, so no request is made even
        // though the permission is not granted, and the activity still finishes.
        shadowOf((UiModeManager) app.getSystemService(Context.UI_MODE_SERVICE))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);

        MainActivity activity = launch();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionResultHandsOffOnlyForCode100EvenWhenRefused() {
        SpUtil.setParam(app, "agree", true);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        int[] refused = {PackageManager.PERMISSION_DENIED};

        MainActivity activity = launch();
        // Clears anything started during launch, so the next check sees only what the result
        // callback starts.
        shadowOf(activity).clearNextStartedActivities();
        // Request code 101 is ignored, so nothing is started and the activity stays open.
        activity.onRequestPermissionsResult(101, PHONE_STATE, refused);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // With code 100, a refusal still hands off after a toast, just as a grant does.
        activity.onRequestPermissionsResult(100, PHONE_STATE, refused);
        assertEquals("您取消了授权！！！", ShadowToast.getTextOfLatestToast());
        assertEquals("CZ_KB_ZS_PHONE", shadowOf(activity).getNextStartedActivity().getStringExtra("channelType"));
        assertTrue(activity.isFinishing());

        // A fresh activity is launched because the first one is already finishing.
        MainActivity granted = launch();
        granted.onRequestPermissionsResult(100, PHONE_STATE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(granted.isFinishing());
    }
}
