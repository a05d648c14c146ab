// Stand-in for com.google.android.gms.ads.ResponseInfo (play-services-ads, not served here): no ad
// network answers, so no load has response information.
package com.google.android.gms.ads;

public final class ResponseInfo {
    private ResponseInfo() {
    }
}
