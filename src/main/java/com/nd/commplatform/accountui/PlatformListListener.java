/*
 * Routes the list of account types returned for a third-party platform. Code 0 with a non-empty
 * list is converted by CommonUtils.toThirdAccountMap and passed to
 * ThirdPartyBindContent.onAccountTypesLoaded. A failure code, a null list or an empty list
 * dispatches the platform event instead. The content's updateShowCount(false) runs first in both
 * cases.
 */
package com.nd.commplatform.accountui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.support.CommonUtils;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;

final class PlatformListListener extends NdCallbackListener {
    private final NdFrameInnerContent content;
    private final NdThirdPartyPlatform platform;

    PlatformListListener(NdFrameInnerContent ndFrameInnerContent, NdThirdPartyPlatform ndThirdPartyPlatform) {
        this.content = ndFrameInnerContent;
        this.platform = ndThirdPartyPlatform;
    }

    @Override
    public final void onResult(int i, Object result) {
        List list = (List) result;
        this.content.updateShowCount(false);
        if (i == 0 && list != null && !list.isEmpty()) {
            ThirdPartyBindContent.onAccountTypesLoaded(CommonUtils.toThirdAccountMap(list), this.platform);
        } else {
            ThirdPartyBindContent.dispatchPlatformEvent(this.platform);
        }
    }
}
