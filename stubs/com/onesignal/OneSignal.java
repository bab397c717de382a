package com.onesignal;

import android.content.Context;

// Stand-in for OneSignal's push SDK 3.x (the served one needs support libraries that are not served).
public class OneSignal {
    public enum OSInFocusDisplayOption {Notification}

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        public void init() {
        }
    }
}
