/*
 * Banner view that rotates offered apps through two alternating views in a ViewAnimator. On touch
 * it shows a translucent overlay with an action button. Both constructors build or take a color
 * config, call initialize (store credentials, register a screen receiver, create the rotate
 * handler and start it), lay out the views, then set the interval and transition. Rotation runs on
 * message 1 of the handler. BannerRotateHandler advances START_INDEX over the shared app cache,
 * and when it runs out, sendRequestOnlyOnce fetches the next page, whose listener updates
 * TOTAL_SIZE and restarts the timer. Touch, visibility and detach events pause, restart or cancel
 * that message.
 */
package com.nd.dianjin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.nd.dianjin.activity.BannerView;
import com.nd.dianjin.r.ResourceHelper;
import com.nd.dianjin.utility.AppInfo;
import com.nd.dianjin.utility.AppManager;
import com.nd.dianjin.utility.BannerColorConfig;
import com.nd.dianjin.webservice.RequestAppListGateway;
import com.nd.dianjin.webservice.ServiceRequest;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

/**
 * 广告条控件
 */
public class OfferBanner extends RelativeLayout {
    /**
     * Row i holds the ResourceHelper method names for the in and out animation of AnimationType
     * ordinal i.
     */
    private final String[][] animationResource = {//
            {"pushUpInAnimationSet", "pushUpOutAnimationSet"}, //
            {"pushLeftInAnimationSet", "pushLeftOutAnimationSet"}, //
            {"fadeInAnimationSet", "fadeOutAnimationSet"}, //
            {"hyperspaceInAnimationSet", "hyperspaceOutAnimationSet"}, //
    };
    /**
     * The helper classes post and remove this id as the literal 1.
     */
    private final int MSGID_FLIPAD = 1;
    private final int MSGID_OVERLAYGONE = 2;
    Button installBtn;
    View overlay;
    /**
     * Created in initialize; every rotation message goes through it.
     */
    Handler handler;
    ViewAnimator viewAnimator;
    BannerView bannerViewForeground;
    BannerView bannerViewBackground;
    BannerColorConfig colorConfig;
    /**
     * Held weakly, so the banner does not keep the activity alive.
     */
    public WeakReference activityReference;
    private int maxWidth;
    private int maxHeight;

    private boolean onlyOneTimer = false;
    boolean isBannerViewVisible = false;
    /**
     * Set while a page request is in flight and cleared by AppListResponseListener.
     */
    boolean requestWaitFlag = false;

    // 本地缓存的当前应用信息所放到的链表中的位置
    int START_INDEX = 0;
    // 每次向服务器请求的应用个数
    private int PAGE_SIZE = 10;
    // 服务器返回的应用总数，默认为-1
    int TOTAL_SIZE = -1;

    /**
     * In milliseconds. Both constructors overwrite it, so this default never governs a flip.
     */
    int refreshInterval = 6 * 1000;
    /**
     * How long a tap keeps the overlay up before OverlayHideHandler hides it.
     */
    private int overlayShowTime = 2 * 1000;


    /**
     * Registered in initialize and unregistered on detach.
     */
    private final BroadcastReceiver receiver = new ScreenStateReceiver(this);

    /**
     * 构造函数
     *
     * @param context         view所对应的context
     * @param refreshInterval view里面切换广告条的时间间隔
     * @param transitionType  view中切换广告条所显示的动画
     * @param bannerColorConfig   view中的配色方案
     */
    public OfferBanner(Context context, int refreshInterval, AnimationType transitionType, BannerColorConfig bannerColorConfig) {
        super(context);
        this.colorConfig = bannerColorConfig;
        // The cast throws ClassCastException for a non-Activity context. initialize starts the
        // timer before the views exist. This works only because the zero-delay message runs on a
        // later looper turn, after viewAnimator is built.
        initialize((Activity) context, ServiceRequest.getAppId(), ServiceRequest
                .getAppKey());
        layoutBannerView(context);
        this.refreshInterval = refreshInterval;
        setAnimation(transitionType);
    }

    /**
     * 构造函数，此函数用于XML中
     *
     * @param context view所对应的 context
     * @param attrs   view的属性数组
     */
    public OfferBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Custom attributes are read under the host app's own package URI, so the XML namespace
        // declaration has to use that same URI.
        String NS = getNameSpace(context);
        //设置配色方案
        colorConfig = new BannerColorConfig();
        // Each color attribute falls back to the given default when it is absent from the XML.
        int backgroundColor = attrs.getAttributeUnsignedIntValue(NS, "background_color", 1471409);
        colorConfig.setBackgroundColor(backgroundColor);
        int nameColor = attrs.getAttributeUnsignedIntValue(NS, "name_color", 0);
        colorConfig.setNameColor(nameColor);
        int detailColor = attrs.getAttributeUnsignedIntValue(NS, "content_color", 16777062);
        colorConfig.setDetailColor(detailColor);
        int rewardColor = attrs.getAttributeUnsignedIntValue(NS, "tips_color", 0);
        colorConfig.setRewardColor(rewardColor);
        int overlayColor = attrs.getAttributeUnsignedIntValue(NS, "overlay_color", 0);
        colorConfig.setOverlayColor(overlayColor);
        initialize((Activity) context, ServiceRequest
                .getAppId(), ServiceRequest.getAppKey());
        layoutBannerView(context);
        // Defaults to 60000 ms when the attribute is missing.
        refreshInterval = attrs.getAttributeUnsignedIntValue(NS, "refresh_interval", 60000);
        int transitionType = attrs.getAttributeIntValue(NS, "transition", 0);
        // The attribute is an index into AnimationType. A value outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException.
        setAnimation(AnimationType.values()[transitionType]);

    }

    /**
     * Resets onlyOneTimer so startTimer can run again, and drops pending flips. The handler itself
     * is kept.
     */
    final void cannelTimer() {
        if (handler != null) {
            onlyOneTimer = false;
            handler.removeMessages(MSGID_FLIPAD);
        }
    }

    private String getNameSpace(Context context) {
        return "http://schemas.android.com/apk/res/" + context.getPackageName().toString();
    }


    private void layoutBannerView(Context context) {
        // 50 dp in pixels, e.g. 75 px at density 1.5. The resulting params rl size both the
        // content and the overlay.
        int layoutHeight = 50;
        {
            float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, layoutHeight, getResources()
                    .getDisplayMetrics());
            layoutHeight = (int) height;
        }
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        LinearLayout content = new LinearLayout(context);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.FILL_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        content.setOrientation(LinearLayout.VERTICAL);
        content.setLayoutParams(contentParams);
        {
            viewAnimator = new ViewAnimator(context);
            LinearLayout.LayoutParams rl3 = new LinearLayout.LayoutParams(new RelativeLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.FILL_PARENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
            viewAnimator.setLayoutParams(rl3);
            content.addView(viewAnimator);

            // Two views so the handler can fill the hidden one while the other is on screen.
            bannerViewBackground = new BannerView(context);
            LinearLayout.LayoutParams rl1 = new LinearLayout.LayoutParams(new RelativeLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.FILL_PARENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
            bannerViewBackground.setBackgroundColor(0xff1673B1);
            bannerViewBackground.setLayoutParams(rl1);
            viewAnimator.addView(bannerViewBackground);

            bannerViewForeground = new BannerView(context);
            LinearLayout.LayoutParams rl2 = new LinearLayout.LayoutParams(new RelativeLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.FILL_PARENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
            bannerViewForeground.setBackgroundColor(0xff1673B1);

            bannerViewForeground.setLayoutParams(rl2);
            viewAnimator.addView(bannerViewForeground);

        }
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.FILL_PARENT, layoutHeight);
        // Content is added first and the overlay later with the same params, so the overlay draws
        // on top of the banner.
        addView(content, rl);
        // The configured background replaces the default color that was set on both banner
        // views earlier.
        bannerViewBackground.setBackgroundColor(colorConfig.getBackgroundColor());
        bannerViewForeground.setBackgroundColor(colorConfig.getBackgroundColor());

        {
            LinearLayout layout = new LinearLayout(context);
            LinearLayout.LayoutParams rl1 = new LinearLayout.LayoutParams(new RelativeLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.FILL_PARENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(rl1);
            {
                RelativeLayout relativeLayout = new RelativeLayout(context);
                // 2 dp of padding around the button row, converted to pixels below.
                int padding = 2;
                {
                    float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, context
                            .getResources().getDisplayMetrics());
                    padding = (int) px;
                }
                relativeLayout.setPadding(padding, padding, padding, padding);
                relativeLayout.setLayoutParams(new LayoutParams(
                        (ViewGroup.MarginLayoutParams) new RelativeLayout.LayoutParams(
                                android.view.ViewGroup.LayoutParams.FILL_PARENT,
                                android.view.ViewGroup.LayoutParams.WRAP_CONTENT)));
                {
                    installBtn = new Button(context);
                    LayoutParams rl3 = new LayoutParams(
                            (ViewGroup.MarginLayoutParams) new RelativeLayout.LayoutParams(
                                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
                    rl3.addRule(ALIGN_PARENT_RIGHT);
                    rl3.addRule(CENTER_VERTICAL);
                    installBtn.setGravity(Gravity.CENTER);
                    installBtn.setText("更多应用");
                    installBtn.setLayoutParams(rl3);
                    relativeLayout.addView(installBtn);
                }
                // The overlay is this row holding the button; the fields let the handlers and
                // listeners reach both.
                overlay = relativeLayout;
                installBtn.setOnTouchListener(new InstallButtonTouchListener(this, context));
            }
            overlay.setBackgroundColor(colorConfig.getOverlayColor());
            // getBackground() is the color drawable just set. Alpha 120 of 255 makes it
            // translucent.
            overlay.getBackground().setAlpha(120);
            // Hidden until a touch shows it.
            overlay.setVisibility(GONE);
            addView(overlay, rl);
        }
    }

    private void requestAppInfoFromNetwork() {
        // Fetches PAGE_SIZE apps from the current index, e.g. with 10 cached and the index at 10
        // it asks for entries 10 to 19.
        RequestAppListGateway.getAppList(getContext(), START_INDEX, PAGE_SIZE, new AppListResponseListener(this));
    }

    /**
     * Repeated rotate messages while a page is pending send no further requests; the flag clears
     * only in the response listener.
     */
    final void sendRequestOnlyOnce() {
        if (requestWaitFlag == false) {
            requestWaitFlag = true;
            requestAppInfoFromNetwork();
        }
    }

    private void setupAdMsgHanlder() {
        handler = new BannerRotateHandler(this);
    }

    /**
     * onlyOneTimer makes repeated calls a no-op until cannelTimer resets it. Otherwise it restarts
     * rotation at once.
     */
    final void startTimer() {
        if (handler != null && onlyOneTimer == false) {
            onlyOneTimer = true;
            handler.removeMessages(MSGID_FLIPAD);
            handler.sendEmptyMessageDelayed(MSGID_FLIPAD, 0);
        }
    }

    /**
     * Runs inside both constructors before layoutBannerView, so it cannot touch any child view.
     */
    protected void initialize(Activity activity, int appID, String appKey) {
        ServiceRequest.setAppId(appID);
        ServiceRequest.setAppKey(appKey);

        activityReference = new WeakReference<Activity>(activity);

        // 0 means no limit in onMeasure.
        maxWidth = 0;
        maxHeight = 0;
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        getContext().registerReceiver(receiver, filter);

        setupAdMsgHanlder();
        startTimer();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in initialize. The timer is also cancelled so no flips run
        // after detach.
        getContext().unregisterReceiver(receiver);
        cannelTimer();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A limit only narrows the spec, e.g. maxWidth 320 with 480 offered becomes AT_MOST 320;
        // with 300 offered the original spec is kept.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSpec = widthMeasureSpec;
        if ((this.maxWidth > 0) && (widthSize > this.maxWidth)) {
            widthSpec = MeasureSpec.makeMeasureSpec(this.maxWidth, MeasureSpec.AT_MOST);
        }
        int heightSpec = heightMeasureSpec;
        if ((this.maxHeight > 0) && (heightSize > this.maxHeight)) {
            heightSpec = MeasureSpec.makeMeasureSpec(this.maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                BannerView currentAd = (BannerView) viewAnimator.getCurrentView();
                // Reads the text of child view 10004 of the shown ad. Unless it is the placeholder
                // name set in onWindowVisibilityChanged, the button switches to the earn label
                // that triggers a download.
                TextView adName = (TextView) currentAd.findViewById(10004);
                if (adName.getText().equals("精选好应用") == false)
                    installBtn.setText("立刻赚取");
                // The first tap shows the overlay, stops flipping and posts a hide after
                // overlayShowTime. A tap while it is shown hides it and consumes the event; the
                // posted hide still fires later and restarts rotation.
                if (overlay.getVisibility() == GONE) {
                    overlay.setVisibility(VISIBLE);
                    installBtn.requestFocus();
                    installBtn.setFocusableInTouchMode(true);
                    handler.removeMessages(MSGID_FLIPAD);
                    Handler overlayHandler = new OverlayHideHandler(this);
                    overlayHandler.sendEmptyMessageDelayed(MSGID_OVERLAYGONE, overlayShowTime);
                } else {
                    overlay.setVisibility(GONE);
                    return true;
                }
                // Returning false leaves this down event unconsumed, so the rest of the gesture is
                // not delivered here.
                return false;
            }
            default:
                return false;
        }

    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            // Cleared so the installed-app check below is made against current package state.
            AppManager.packageList = null;
            BannerView currentAd = (BannerView) viewAnimator.getCurrentView();
            if (currentAd.getAppInfo() != null) {
                String packageName = currentAd.getAppInfo().getPackageName();
                // If the shown app was installed while the banner was away, swap in a placeholder
                // ad, restore the default label and flip at once.
                if (packageName != null && AppManager.isAppInstalled(getContext(), packageName)) {
                    {
                        AppInfo defaultInfo = new AppInfo();
                        defaultInfo.setName("精选好应用");
                        defaultInfo.setDesc("轻松一点，赚币又赚钱");
                        currentAd.setAppInfo(defaultInfo, colorConfig);
                    }
                    installBtn.setText("更多应用");
                    handler.removeMessages(MSGID_FLIPAD);
                    handler.sendEmptyMessageDelayed(MSGID_FLIPAD, 0);
                    return;
                }
            }
            // Otherwise rotation resumes after one full interval.
            isBannerViewVisible = true;
            handler.removeMessages(MSGID_FLIPAD);
            handler.sendEmptyMessageDelayed(MSGID_FLIPAD, refreshInterval);
        } else if (visibility == GONE || visibility == INVISIBLE) {
            isBannerViewVisible = false;
            // Also resets onlyOneTimer, so a later startTimer can restart rotation.
            cannelTimer();
        }
    }


    /**
     * 设置设置view中切换广告条的动画
     *
     * @param type AnimationType 动画类型
     */
    public void setAnimation(AnimationType type) {
        // The ordinal selects a row of animationResource. Each name is looked up as a
        // ResourceHelper method taking a Context and invoked on a new instance. Any failure is
        // printed and leaves the previous animations in place.
        int animTypeInt = type.ordinal();
        try {
            Method inAnimation = ResourceHelper.class.getMethod(animationResource[animTypeInt][0], Context.class);
            Method outAnimation = ResourceHelper.class.getMethod(animationResource[animTypeInt][1], Context.class);
            viewAnimator.setInAnimation((Animation) inAnimation.invoke(ResourceHelper.class.newInstance(), getContext()));
            viewAnimator.setOutAnimation((Animation) outAnimation.invoke(ResourceHelper.class.newInstance(), getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置广告条的最大高度
     */
    public void setMaxHeight(int maxHeight) {
        // Read in onMeasure; 0 or less means no limit. No layout is requested here, so the value
        // applies at the next measure pass.
        this.maxHeight = maxHeight;
    }

    /**
     * 设置广告条的最大宽度，单位px
     */
    public void setMaxWidth(int maxWidth) {
        // Same rules as setMaxHeight.
        this.maxWidth = maxWidth;
    }

    /**
     * 广告条切换动画; the order matches the rows of animationResource.
     */
    public enum AnimationType {
        /**
         * The order matters: ordinals index animationResource, and the XML transition attribute
         * uses them too.
         */
        ANIMATION_PUSHUP, ANIMATION_PUSHLEFT, ANIMATION_FADE, ANIMATION_HYPERSPACE
    }
}
