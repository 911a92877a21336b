// Stand-in for Google Mobile Ads' AdListener, which no registry here serves: the calls the
// app overrides, doing nothing by default.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
