/*
 * Condition given to the service's poller. isReady is false only when the app owns the top task
 * and no panel activity is open; in every other case it is true.
 */
package com.nd.commplatform.service;

import com.nd.commplatform.support.TaskCondition;

final class RunningAppCondition
implements TaskCondition {
    final NdNewMessageNotification service;

    RunningAppCondition(NdNewMessageNotification ndNewMessageNotification) {
        this.service = ndNewMessageNotification;
    }

    @Override
    public final boolean isReady() {
        return !NdNewMessageNotification.isPanelClosed() || !this.service.isAppInForeground();
    }
}
