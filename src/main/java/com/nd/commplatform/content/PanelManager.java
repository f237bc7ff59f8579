/*
 * Static front end over one PanelNavigator plus a map of launch params keyed by panel id. Most
 * navigation calls check that a navigator is set, hide the soft keyboard, file the given params
 * under their id, then delegate to the navigator, so the panel shown next can fetch them with
 * getParams or takeParams. Without a navigator they do nothing, except startPanelActivity, which
 * then launches SNSControlCenterActivity.
 */
package com.nd.commplatform.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.PlatformCore;
import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.webview.ForumContent;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdPlatformPanelHelper;

import java.util.HashMap;

/**
 * Panel management.
 */
public class PanelManager {
    protected static PanelNavigator panel;
    /**
     * Created on the first non-null store and dropped when the navigator is cleared; keys are
     * boxed ints, so lookups by an int tab id match the stored getId values.
     */
    protected static HashMap paramsById;

    public static Intent currentIntent() {
        if (panel == null) {
            return null;
        }
        return panel.getActivity().getIntent();
    }

    public static void showPanel(int tabId) {
        if (panel != null) {
            hideKeyboard();
            storeParams(null);
            panel.switchTab(tabId);
        }
    }

    /**
     * Makes tabId the current tab and rebuilds that tab's stack from a fresh root entry built for
     * tab.
     */
    public static void showPanelAt(int tabId, int tab, PanelParams panelParams) {
        if (panel != null) {
            hideKeyboard();
            storeParams(panelParams);
            panel.switchTabTo(tabId, tab);
        }
    }

    /**
     * Passes isInvisible true, so the previous top stays below and gets onInvisible2(0);
     * replacePanel passes false, which pops it with onInvisible2(1).
     */
    public static void pushPanel(int tabId, PanelParams panelParams) {
        if (panel != null) {
            hideKeyboard();
            storeParams(panelParams);
            panel.pushEntry(tabId, true);
        }
    }

    public static void startPanelActivity(Context context, int activity,
            int tabId, PanelParams panelParams) {
        startPanelActivityWithIntent(context, activity, tabId, panelParams,
                null);
    }

    /**
     * Without a navigator, a copy of the given intent, or an empty one, is aimed at
     * SNSControlCenterActivity with category and view extras and FLAG_ACTIVITY_NEW_TASK, which a
     * non-activity context needs. With a navigator, this becomes showPanelAt with activity as the
     * tab id and tabId as the root.
     */
    private static void startPanelActivityWithIntent(Context context,
            int activity, int tabId, PanelParams panelParams, Intent intent) {
        if (panel == null) {
            storeParams(panelParams);
            Intent activityIntent;
            if (intent != null) {
                activityIntent = new Intent(intent);
            } else {
                activityIntent = new Intent();
            }
            activityIntent.setClass(context, SNSControlCenterActivity.class);
            activityIntent
                    .putExtra("intent_category",
                            activity);
            activityIntent.putExtra("intent_view",
                    tabId);
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(activityIntent);
        } else {
            showPanelAt(activity, tabId, panelParams);
        }
    }

    public static void startPanelWithIntent(Context activity, Intent intent,
            int tabId) {
        startPanelActivityWithIntent(activity,
                -1, tabId, null, intent);
    }

    /**
     * Files the params, then pops the current tab's top entry through popTop(true); on a stack of
     * one entry that destroys the navigator and finishes the activity instead.
     */
    public static void pushParams(PanelParams params) {
        if (panel != null) {
            hideKeyboard();
            storeParams(params);
            panel.popOne();
        }
    }

    /**
     * Clearing the navigator also empties and drops the params map; setting a new navigator keeps
     * stored params.
     */
    public static void setPanel(PanelNavigator panelNavigator) {
        panel = panelNavigator;
        if (panel == null && paramsById != null) {
            paramsById.clear();
            paramsById = null;
        }
    }

    /**
     * Updates the forum's show count, then calls PlatformCore login with true as its second
     * argument; LoginResultCallback receives the forum and the earlier login state. reloadContent
     * does the same with LoginDirectorCallback.
     */
    public static void reloadPanel(ForumContent forum) {
        CommPlatformFacade.getInstance();
        // Reads the login state before the login starts, so the callback gets the state as
        // it was before.
        boolean wasLoggedIn = CommPlatformFacade.isLoggedIn();
        Context context = forum.getContext();
        forum.updateShowCount(true);
        PlatformCore.getInstance().login(context, true,
                new LoginResultCallback(forum, wasLoggedIn));
    }

    public static void reloadContent(NdFrameInnerContent content) {
        CommPlatformFacade.getInstance();
        boolean wasLoggedIn = CommPlatformFacade.isLoggedIn();
        Context context = content.getContext();
        content.updateShowCount(true);
        PlatformCore.getInstance().login(context, true,
                new LoginDirectorCallback(content, wasLoggedIn));
    }

    public static Activity getActivity() {
        if (panel == null) {
            return null;
        }
        return panel.getActivity();
    }

    /**
     * Only when tabId equals the current tab does this pop with callbacks and a redraw; otherwise
     * the top is discarded with no callbacks.
     */
    public static void popToRoot(int tabId) {
        if (panel != null) {
            storeParams(null);
            panel.popEntry(tabId);
        }
    }

    public static void replacePanel(int tabId, PanelParams panelParams) {
        if (panel != null) {
            hideKeyboard();
            storeParams(panelParams);
            panel.pushEntry(tabId, false);
        }
    }

    /**
     * Works without a navigator. The params stored under this id, which may be another object than
     * the argument, are released before the mapping is removed.
     */
    public static void removeParams(PanelParams panelParams) {
        if (paramsById != null) {
            PanelParams params = (PanelParams) paramsById.get(panelParams
                    .getId());
            if (params != null) {
                params.release();
            }
            paramsById.remove(panelParams.getId());
        }
    }

    public static int getTabId() {
        if (panel == null) {
            return -1;
        }
        return panel.getCurrentTab();
    }

    /**
     * Ignores null, so earlier params stay; a second store under the same id replaces the first
     * without releasing it.
     */
    private static PanelParams storeParams(PanelParams panelParams) {
        if (panelParams != null) {
            if (paramsById == null) {
                paramsById = new HashMap();
            }

            paramsById.put(panelParams.getId(), panelParams);
        }
        return panelParams;
    }

    public static void clearTo(int tabId) {
        if (panel != null) {
            panel.removeFromStack(tabId);
        }
    }

    /**
     * Pops down to the entry with this id, or rebuilds the stack from a fresh root for it when no
     * entry has it.
     */
    public static void switchPanel(int tabId, PanelParams panelParams) {
        if (panel != null) {
            hideKeyboard();
            storeParams(panelParams);
            panel.popTo(tabId);
        }
    }

    /**
     * Reads without removing, unlike takeParams, so the params stay until removed or the navigator
     * is cleared.
     */
    public static PanelParams getParams(int tabId) {
        if (paramsById == null) {
            return null;
        }
        return (PanelParams) paramsById.get(tabId);
    }

    public static void popPanel() {
        if (panel != null) {
            panel.trimStack();
        }
    }

    public static PanelParams takeParams(int tabId) {
        if (paramsById == null) {
            return null;
        }
        // Removes without releasing, so the caller can still read the extras of the params
        // returned here.
        return (PanelParams) paramsById.remove(tabId);
    }

    public static void finishPanel() {
        if (panel != null) {
            panel.destroy();
        }
    }

    public static void hideKeyboard() {
        if (panel != null) {
            Activity activity = panel.getActivity();
            NdPlatformPanelHelper helper = panel.getPanelHelper();
            InputMethodManager manager = ((InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE));
            IBinder token = helper.getPanelView().getWindowToken();
            int flag = 0;
            manager.hideSoftInputFromWindow(token, flag);
        }
    }

    // True when there is no panel or the display is taller than it is wide.
    public static boolean isLandscape() {
        if (panel != null) {
            Activity activity = panel.getActivity();
            Window window = activity.getWindow();
            WindowManager windowManager = window.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            int height = display.getHeight();
            int width = display.getWidth();
            // For example 1280 high by 720 wide gives true; 720 by 1280, or a square display,
            // gives false.
            return height > width;
        } else {
            return true;
        }
    }

    /**
     * A redraw is queued only if wrapContent swaps the current tab's top entry for a new one.
     */
    public static void refreshPanel() {
        if (panel != null) {
            panel.refreshTop();
        }
    }
}
