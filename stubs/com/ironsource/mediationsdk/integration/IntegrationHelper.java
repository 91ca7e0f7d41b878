// Stand-in for the ironSource ad SDK's integration check: there is nothing to check, no ad is served.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;

public class IntegrationHelper {
    public static void validateIntegration(Activity activity) {
    }
}
