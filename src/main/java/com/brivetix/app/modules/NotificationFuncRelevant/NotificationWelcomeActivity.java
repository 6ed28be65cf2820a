package com.brivetix.app.modules.NotificationFuncRelevant;

import com.brivetix.common.base.PlainActivity;

/**
 * Asks for notification access before the notification cleaner.
 */
public class NotificationWelcomeActivity extends PlainActivity {
}
