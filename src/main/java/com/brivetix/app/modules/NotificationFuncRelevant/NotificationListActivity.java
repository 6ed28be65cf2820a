package com.brivetix.app.modules.NotificationFuncRelevant;

import com.brivetix.common.base.PlainActivity;

/**
 * Notification-cleaner screen.
 */
public class NotificationListActivity extends PlainActivity {
}
