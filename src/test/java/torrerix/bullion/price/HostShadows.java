/*
 * Registers shadow classes that replace Robolectric's defaults for the tab framework with empty
 * ones, and one that answers the SDK sandbox check, so the launcher's tab host can start its child
 * activities in tests.
 */
package torrerix.bullion.price;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host set-up for Robolectric, listed in robolectric.properties. Robolectric's own fakes of the
 * tab classes never start the tab activities; these replace them and override nothing, so the
 * framework's real TabActivity, ActivityGroup and TabHost run as on a device.
 */
public class HostShadows {

    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivity {
    }

    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends ShadowActivity {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    /**
     * TabSpec is neither a view nor an activity, so this shadow has no Robolectric base class to
     * extend.
     */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** Robolectric has no system context for the SDK sandbox check that starting an activity makes. */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
            isInAndroidSdk = false)
    public static class NoSdkSandbox {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            // Every intent is reported as not a sandbox activity intent, so starting any activity
            // never takes that path.
            return false;
        }
    }
}
