// Stand-in for the StartApp ad SDK, which this build cannot have: Back shows no ad.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public void onBackPressed() {
    }
}
