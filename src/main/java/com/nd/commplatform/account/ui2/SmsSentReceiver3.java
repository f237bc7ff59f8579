/*
 * Handles the sent-status broadcast for an SMS sent by WebPageClient's SmsSend branch, reading the
 * params that branch stored on WebPayContent. When the send succeeds, it loads ReturnUrl in the
 * owner's web view, resolving a relative URL against payUrl, and records request 2 if the owner is
 * loaded. Any other result shows a failure toast.
 */
package com.nd.commplatform.account.ui2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.CallbackRegistry;

final class SmsSentReceiver3 extends BroadcastReceiver {
	
	SmsSentReceiver3(WebPayContent aWebPayContent) {
        super();
        this.owner = aWebPayContent;
    }
	
    @Override
    public final void onReceive(Context paramContext, Intent paramIntent) {
        if (paramIntent.getAction().equals("com.android.sms.ndsns.MESSAGE_SENT")
                && "com.android.sms.ndsns.MESSAGE_SENT".equals(paramIntent.getAction())) {
                int resultCode = getResultCode();
                // Runs in every outcome, before the result code is examined.
                paramContext.unregisterReceiver(this.owner.closeReceiver);
                if (resultCode == Activity.RESULT_OK) {
                	String url;
                    // Loads a page only when a ReturnUrl was parsed and the owner has a web view
                    // client.
                    if ((this.owner.params.get("ReturnUrl") != null) && (this.owner.webViewClient != null)) {
                    	
                        WebView view = this.owner.webView;
                        url = owner.payUrl;
                        String callbackUrl = (String) this.owner.params.get("ReturnUrl");
                        // resolve a relative return URL against the pay page URL
                        if (callbackUrl != null && callbackUrl.length() != 0 && !callbackUrl.startsWith("http://") && !callbackUrl.startsWith("https://")) {
                        	
                            if (callbackUrl.charAt(0) == '/') {
                                if (url.startsWith("http://") || url.startsWith("https://")) {

                                    String[] parts = url.split("//");
                                    String[] s2 = parts[1].split("/");
                                    
                                    StringBuilder builder = new StringBuilder(parts[0]);
									builder.append("//");
									builder.append(s2[0]);
									builder.append("/");
									builder.append(callbackUrl);
									callbackUrl = builder.toString();
                                }
                            	
                            } else {
                                int index = url.lastIndexOf('/');
                				if ((index <= 0) || (url.charAt(index - 1) != '/'))
                                {
                					index++;
                					url = url.substring(0, index);
                					StringBuilder builder = new StringBuilder(url);
                					builder.append(callbackUrl);
                					callbackUrl = builder.toString();
                                } else {
                                	StringBuilder builder = new StringBuilder(url);
                            		builder.append('/');
                            		builder.append(callbackUrl);
                            		callbackUrl = builder.toString();
                                }
                            }
                            
                        }
                        view.loadUrl(callbackUrl);
                    }
                   
                	// Returning here skips the failure toast below.
                	if (owner.loaded) {
						CallbackRegistry.putRequest(2, -6004);
					}
                	return;
                }
                	
                // Every result code other than RESULT_OK ends with the same send-failure toast.
                if ((resultCode == SmsManager.RESULT_ERROR_RADIO_OFF)
						|| (resultCode == SmsManager.RESULT_ERROR_NO_SERVICE)) {
					Toast.makeText(paramContext, paramContext.getString(StringIds.nd3SendSmsFailure), Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(paramContext, paramContext.getString(StringIds.nd3SendSmsFailure), Toast.LENGTH_LONG).show();
				}
        }
    }
    
    private final WebPayContent owner;
}
