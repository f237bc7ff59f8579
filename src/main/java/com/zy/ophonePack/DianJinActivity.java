/*
 * Shows a purchase screen built on DianJinPlatform. launch packs the user id, name, description
 * and needed amount into an intent, and onCreate reads them back, fills three text views, wires
 * four buttons, registers an app-activation handler, starts a balance query and inserts an offer
 * banner. The caller's PayCallback2 is kept in a static field and is told the outcome from
 * onDestroy, using paySuccess and the user id. Back opens an exit confirmation instead of closing
 * the screen, so leaving goes through that dialog.
 */
package com.zy.ophonePack;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.dianjin.DianJinPlatform;
import com.nd.dianjin.DianJinPlatform.Oriention;
import com.nd.dianjin.OfferBanner;
import com.nd.dianjin.OfferBanner.AnimationType;
import com.nd.dianjin.utility.BannerColorConfig;

import java.util.Timer;

import org.selvano.gamedata.R;

public final class DianJinActivity extends Activity {
    /**
     * Static so it carries over from launch into the started instance; a later launch replaces it,
     * so only the newest caller is notified.
     */
    private static PayCallback2 callback = null;
    private String userId = null;
    private String userName = null;
    private String description = null;
    float needMB = 0.0F;
    float amount = 0.0F;
    /**
     * Starts false, so onDestroy reports failure unless other code sets it before the activity
     * ends.
     */
    boolean paySuccess = false;
    
    
    /**
     * A missing button is only logged, not thrown, so a layout without one of the four buttons
     * still opens.
     */
    private void bindButton(int buttonId, View.OnClickListener l) {
        Button button = (Button) findViewById(buttonId);
        if (button != null)
            button.setOnClickListener(l);
        else
            System.out.println("没有这个Button buttonId");
    }
    
    private void setTextById(int viewId, String text) {
        TextView view = (TextView) findViewById(viewId);
        if (view != null)
            view.setText(text);
        else
            System.out.println("没有这个TextView viewId");
    }
    
    /**
     * Launch this activity.
     * 
     * @param contex
     *            - The context of the launcher
     * @param cb
     *            - The callback to get the result
     * @param id
     *            - User id
     * @param name
     *            - User name
     * @param dec
     *            - Description of purchase
     * @param needMB
     *            - Needed money
     */
    public static void launch(Context contex, PayCallback2 cb, String id,
            String name, String dec, float needMB) {
        // The callback is stored before the activity starts, and the extras use the same keys that
        // onCreate reads back.
        callback = null;
        callback = cb;
        Intent intent = new Intent();
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.putExtra("dec", dec);
        intent.putExtra("needMB", needMB);
        intent.setClass(contex, DianJinActivity.class);
        contex.startActivity(intent);
    }
    
    /**
     * Static wrapper that consumes amount for the given activity and sends the outcome to a new
     * PayResultListener bound to it.
     */
    static void consume(DianJinActivity activity, float amount) {
        DianJinPlatform.consume(activity, amount, new PayResultListener(activity));
    }
    
    static void updateText(DianJinActivity activity, int viewId, String text) {
        activity.setTextById(viewId, text);
    }
    
    public static void initSdk(String key) {
        DianJinPlatform.initialize(5285, key);
    }
    
    final void showExitDialog() {
        DialogUtil.showTwoButtonDialog(this, getString(R.string.dianjin_exit_title),
                getString(R.string.dianjin_exit_message), getString(R.string.dianjin_exit_confirm),
                getString(R.string.dianjin_exit_cancel),
                new ExitDialogListener(this),
                new CancelOnClickListener(this));
    }
    
    public final void showOfferWall() {
        DianJinPlatform.showOfferWall(this, Oriention.SENSOR);
    }
    
    /**
     * Shows a progress dialog and then requests the balance; the QueryBalanceListener receives
     * both the timer and the timeout task.
     */
    public final void queryBalance() {
        DialogUtil.showProgress(this, getString(R.string.dianjin_progress_title), getString(R.string.dianjin_progress_message));
        final Timer timer = new Timer(false);
        TimeoutTask task = new TimeoutTask(this, timer);
        // Delay and period are both 10000 ms, so unless it is cancelled the task runs at 10 s, 20
        // s, 30 s and so on, on a non-daemon timer thread.
        timer.schedule(task, 10000, 10000);
        DianJinPlatform.getBalance(this,
                new QueryBalanceListener(this, timer, task));
    }
    
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ResourceIds.dialogLayoutId);
        
        Intent intent = getIntent();
        userId = intent.getStringExtra("id");
        System.out.println("id= " + userId);
        userName = intent.getStringExtra("name");
        System.out.println("name= " + userName);
        description = intent.getStringExtra("dec");
        System.out.println("dec= " + description);
        // Falls back to 0 when the extra is absent, for example when the activity is started
        // without launch.
        needMB = intent.getFloatExtra("needMB", 0);
        System.out.println("needMB= " + needMB);
        setTextById(R.id.dianjin_user_name_view, userName);
        setTextById(R.id.dianjin_description_view, description);
        setTextById(R.id.dianjin_need_mb_view, String.valueOf(needMB));
        
        bindButton(R.id.dianjin_pay_button, new PayButtonListener(this));
        bindButton(R.id.dianjin_action_button, new ActionClickListener(this));
        bindButton(R.id.dianjin_second_action_button,
                new SecondActionClickListener(this));
        bindButton(R.id.dianjin_third_action_button,
                new ThirdActionClickListener(this));
        
        DianJinPlatform.setAppActivatedListener(new AppActivatedHandler(this));
        queryBalance();
        // 添加广告条
        LinearLayout layout = (LinearLayout) findViewById(R.id.dianjin_banner_layout);
        BannerColorConfig config = new BannerColorConfig();
        config.setBackgroundColor(Color.BLUE);
        config.setDetailColor(Color.WHITE);
        config.setNameColor(Color.WHITE);
        config.setRewardColor(Color.WHITE);
        // Index 0 places the banner before any children the container already holds.
        layout.addView(new OfferBanner(this, 10000,
                AnimationType.ANIMATION_PUSHLEFT, config), 0);
    }
    
    /**
     * Notifies the stored callback and then clears it; if none is set, for instance because an
     * earlier destroy already used it, only a message is printed.
     */
    @Override
    protected final void onDestroy() {
        super.onDestroy();
                if (callback != null) {
                    callback.onPayResult(paySuccess, userId);
                } else {
                    System.out.println("回调接口为NULL");
                }
                callback = null;
    }
    
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and opens the exit dialog, Menu and Search are swallowed, and every
        // other key falls through to the default handling.
        switch (event.getKeyCode()) {
        case KeyEvent.KEYCODE_BACK:
            System.out.println("BACK键屏蔽");
            showExitDialog();
            return true;
        case KeyEvent.KEYCODE_MENU:
            System.out.println("MENU键屏蔽");
            return true;
        case KeyEvent.KEYCODE_SEARCH:
            System.out.println("SEARCH键屏蔽");
            return true;
        default:
            return super.onKeyDown(keyCode, event);
        }
    }
}
