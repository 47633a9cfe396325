// Stand-in for AppLovin MAX's MaxAd (not served here): a loaded ad. None ever loads here.
package com.applovin.mediation;

public interface MaxAd {
}
