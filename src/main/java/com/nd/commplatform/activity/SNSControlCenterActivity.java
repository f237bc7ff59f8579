/*
 * Hosts the platform's tabbed panel UI in an activity. onCreate builds an NdPlatformPanelHelper
 * view and a PanelNavigator over it, registers the navigator as PanelManager's shared panel, and
 * opens the category and view named by the launching intent. Later result, key and configuration
 * events go to the navigator's top content, and onResume registers this panel again so
 * PanelManager acts on it. On destroy the panel is cleared and pending login or pay requests held
 * in CallbackRegistry are reported through NdMiscCallbackListener. If no app id is set, onCreate
 * stops early and both fields stay null, so every handler checks them first.
 */
package com.nd.commplatform.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelNavigator;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.support.CallbackRegistry;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdPlatformPanelHelper;

public class SNSControlCenterActivity
  extends Activity
{
  protected NdPlatformPanelHelper panelHelper;
  /**
   * Also installed as PanelManager's shared panel; null when onCreate returned early or after
   * onDestroy.
   */
  protected PanelNavigator panel;
  
  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // super is not called; results reach only the top content and are dropped when no panel was
    // built.
    if (panel != null)
    {
      NdFrameInnerContent localNdFrameInnerContent = panel.getTopContent();
      if (localNdFrameInnerContent != null) {
        localNdFrameInnerContent.onActivityResult(paramInt1, paramInt2, paramIntent);
      }
    }
  }
  
  @Override
  public void onConfigurationChanged(Configuration paramConfiguration)
  {
    super.onConfigurationChanged(paramConfiguration);
    if (panel != null) {
      panel.refreshTop();
    }
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    // 0: portrait, 1: landscape, otherwise follow the sensor
    switch (AppConfig.pageMode)
    {
    case 0: 
      setRequestedOrientation(1);
      break;
    case 1: 
      setRequestedOrientation(0);
      break;
    default: 
      setRequestedOrientation(4);
      break;
    }
    super.onCreate(paramBundle);
    // An app id of zero or less means the platform is not initialized: it is initialized with only
    // this context, a not-logged-in toast is shown, and no panel is built.
    if (NdCommplatform.getInstance().getAppId() <= 0)
    {
      NdAppInfo localNdAppInfo = new NdAppInfo();
      localNdAppInfo.context = this;
      NdCommplatform.getInstance().initialize(localNdAppInfo);
      Toast.makeText(this, StringIds.nd3SdkErrorHasNotLogin, Toast.LENGTH_LONG).show();
      return;
    }
    panelHelper = new NdPlatformPanelHelper();
    panelHelper.attach(this);
    setContentView(panelHelper.getContentView());
    panel = new PanelNavigator(this, panelHelper);
    PanelManager.setPanel(panel);
    // Tabs 0 to 4 are each registered with the next number up, from 0 with 1 through 4 with 5.
    panel.registerTab(0, 1);
    panel.registerTab(1, 2);
    panel.registerTab(2, 3);
    panel.registerTab(3, 4);
    panel.registerTab(4, 5);
    // Missing extras give -1 for both category and view, and -1 is passed on unchanged.
    int i = getIntent().getIntExtra("intent_category", -1);
    int j = getIntent().getIntExtra("intent_view", -1);
    panelHelper.selectCategory(i);
    PanelManager.showPanelAt(i, j, null);
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    if (panelHelper != null)
    {
      panelHelper.release();
      panelHelper = null;
    }
    panel = null;
    PanelManager.setPanel(null);
    // Pending callbacks fire first. Then request 1's value goes to notifyLogin, with request 3
    // cleared alongside it, and request 2's value goes to notifyPayResult; each request is removed
    // before its listener runs.
    CallbackRegistry.fireCallback();
    int i;
    if (CallbackRegistry.hasRequest(1))
    {
      i = CallbackRegistry.getRequestValue(1);
      CallbackRegistry.removeRequest(1);
      CallbackRegistry.removeRequest(3);
      NdMiscCallbackListener.notifyLogin(i);
    }
    if (CallbackRegistry.hasRequest(2))
    {
      i = CallbackRegistry.getRequestValue(2);
      CallbackRegistry.removeRequest(2);
      NdMiscCallbackListener.notifyPayResult(i);
    }
    if (AppConfig.backgroundListener != null) {
      AppConfig.backgroundListener.onBackground();
    }
  }
  
  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    if (panel != null)
    {
      NdFrameInnerContent localNdFrameInnerContent = panel.getTopContent();
      // The top content gets the key first; the activity acts only when the content declines it.
      if ((localNdFrameInnerContent != null) && (localNdFrameInnerContent.onKeyDown(paramInt, paramKeyEvent))) {
        return true;
      }
      switch (paramInt)
      {
      // Key code 4 is Back: it pushes null params to PanelManager and consumes the key, so the
      // default Back handling, which would finish the activity, does not run.
      case 4: 
        PanelManager.pushParams(null);
        return true;
      default: 
        return super.onKeyDown(paramInt, paramKeyEvent);
      }
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
  
  @Override
  protected void onNewIntent(Intent paramIntent)
  {
    super.onNewIntent(paramIntent);
  }
  
  @Override
  protected void onPause()
  {
    super.onPause();
  }
  
  @Override
  protected void onRestoreInstanceState(Bundle paramBundle)
  {
    // Credentials come back from the bundle before the platform is initialized again with
    // AppConfig's app id and key; if no app suffix is available afterwards, the activity finishes.
    CommPlatformFacade.getInstance().restoreAppCredentials(paramBundle);
    NdAppInfo localNdAppInfo = new NdAppInfo();
    localNdAppInfo.context = this;
    localNdAppInfo.appId = AppConfig.appId;
    localNdAppInfo.appKey = AppConfig.appKey;
    NdCommplatform.getInstance().initialize(localNdAppInfo);
    super.onRestoreInstanceState(paramBundle);
    if (CommPlatformFacade.getInstance().getAppSuffix() == null) {
      finish();
    }
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    // Registers this panel again, which is null if onCreate returned early, so a panel left by
    // another activity stops receiving PanelManager calls; the refresh runs only while logged in.
    PanelManager.setPanel(panel);
    if (CommPlatformFacade.getInstance().isLoggedIn()) {
      PanelManager.refreshPanel();
    }
  }
  
  @Override
  protected void onSaveInstanceState(Bundle paramBundle)
  {
    // Credentials are written before super so they sit in the same bundle that
    // onRestoreInstanceState reads back.
    CommPlatformFacade.getInstance().saveAppCredentials(paramBundle);
    super.onSaveInstanceState(paramBundle);
  }
}
