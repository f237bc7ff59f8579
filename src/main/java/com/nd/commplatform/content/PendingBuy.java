/*
 * Static holder for one deferred purchase: setPendingBuy flags the panel activity's intent with
 * SNSBalanceNoEnoughView_payAfterRecharge and keeps the tab and buy info, and resumePendingBuy
 * later pops back to that tab through PanelManager.switchPanel. Only tab ids above 0 count as
 * pending; reset, called from PanelNavigator.destroy, clears all three values.
 */
package com.nd.commplatform.content;

import android.app.Activity;
import android.content.Intent;

import com.nd.commplatform.entry.NdBuyInfo;

public class PendingBuy {
    private static NdBuyInfo pendingBuyInfo = null;
    private static int pendingTabId = -1;
    private static int pendingRequestId = -1;

    public static NdBuyInfo getPendingBuyInfo() {
        return pendingBuyInfo;
    }

    public static void setPendingRequestId(int requestId) {
        pendingRequestId = requestId;
    }

    public static void setPendingBuy(int tabId, NdBuyInfo buyInfo) {
        // Needs a registered navigator: without one getActivity returns null and getIntent throws.
        Activity activity = PanelManager.getActivity();
        Intent intent = activity.getIntent();
        intent.putExtra("SNSBalanceNoEnoughView_payAfterRecharge", true);
        pendingTabId = tabId;
        pendingBuyInfo = buyInfo;
        pendingRequestId = -1;
    }

    public static boolean hasPendingBuy() {
        return pendingTabId > 0;
    }

    public static void resumePendingBuy() {
        if (hasPendingBuy()) {
            PanelManager.switchPanel(pendingTabId, null);
        }
    }

    public static void reset() {
        pendingTabId = -1;
        pendingBuyInfo = null;
        pendingRequestId = -1;
    }
}
