/*
 * Loads and shows a Google Mobile Ads interstitial for one placement, building on AdLoaderBase for
 * the context, placement, query info and error handler. The constructor installs
 * InterstitialAdCallbacks, and its load callback is what InterstitialAd.load reports to. showAd
 * reads the interstitialAd field and reports a not-loaded error for the placement when it is null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.query.QueryInfo;

public class GoogleInterstitialLoader extends AdLoaderBase<InterstitialAd> {
   public GoogleInterstitialLoader(
           Context context,
           QueryInfo queryInfo,
           AdPlacement placement,
           AdErrorHandler errorHandler,
           InterstitialEventListener eventListener) {
      super(context, placement, queryInfo, errorHandler);
      this.listener = new InterstitialAdCallbacks(eventListener, this);
   }

   @Override
   protected void loadAd(AdRequest request, LoadListener loadListener) {
      // Uses the placement's ad unit id and the prepared request, and routes the outcome to the
      // load callback held by listener.
      InterstitialAd.load(
              this.context,
              this.placement.getAdUnitId(),
              request,
              ((InterstitialAdCallbacks)this.listener).getLoadCallback()
      );
   }

   @Override
   public void showAd(Activity activity) {
      // Reading the field once into a local makes the null check and show use the same reference.
      InterstitialAd ad = this.interstitialAd;
      if (ad != null) {
         ad.show(activity);
      } else {
         this.errorHandler
                 .handleError(AdErrors.notLoaded(this.placement));
      }

   }
}
