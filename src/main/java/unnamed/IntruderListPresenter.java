/*
 * Loads the list of IntruderShoot records from VaultRepository and delivers it to the view on the
 * Android main thread. loadInBackground starts a new thread that saves default bookmarks, loads
 * the intruders and then sets the intruder directory. Subscription handles are passed to
 * addDisposable.
 */
package unnamed;

import com.zalvatra.anzenbokusu.db.entity.IntruderShoot;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class IntruderListPresenter extends BaseListPresenter<IntruderView, IntruderShoot> {
   private static void queryIntruders(ObservableEmitter emitter) throws Exception {
      emitter.onNext(VaultRepository.getInstance().getIntruderShoots());
      emitter.onComplete();
   }

   private void prepareData() {
      VaultRepository.getInstance().saveDefaultBookmarks();
      this.loadIntruders();
      DimenUtil.setDirectory(PathUtils.getIntruderDirectory());
   }

   public void loadIntruders() {
      // There is no subscribeOn, so the repository query runs on whichever thread calls this
      // method. When reached through loadInBackground, that is the background thread.
      Observable.<List<IntruderShoot>>create((emitter) -> {
         queryIntruders(emitter);
      }).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletionSubscriber<List<IntruderShoot>>(this.view, true) {
         @Override
         public void onNext(List<IntruderShoot> t) {
            // super.onNext runs first, then the view receives the list. setShoots runs on the main
            // thread because of observeOn.
            super.onNext(t);
            ((IntruderView)IntruderListPresenter.this.view).setShoots(t);
         }

         @Override
         public void onSubscribe(Disposable handle) {
            super.onSubscribe(handle);
            IntruderListPresenter.this.addDisposable(handle);
         }
      });
   }

   /**
    * Each call starts a separate, unpooled thread, so repeated calls can run several loads at
    * once.
    */
   public void loadInBackground() {
      (new Thread(() -> {
         this.prepareData();
      })).start();
   }
}
