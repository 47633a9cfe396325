// Stand-in for Google Mobile Ads' QueryInfo (not served here): bidding signals for a request.
package com.google.android.gms.ads.query;

public class QueryInfo {
}
