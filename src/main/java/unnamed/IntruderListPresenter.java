package unnamed;

import com.zalvatra.anzenbokusu.db.entity.IntruderShoot;

import java.util.List;

public class IntruderListPresenter extends BaseListPresenter<IntruderView, IntruderShoot> {
   /**
    * Emits the whole list once, then completes.
    */
   private static void queryIntruders(StreamEmitter emitter) throws Exception {
      emitter.onNext(VaultRepository.getInstance().getIntruderShoots());
      emitter.onComplete();
   }

   /**
    * Default bookmarks are created before the intruder list is loaded.
    */
   private void prepareData() {
      VaultRepository.getInstance().createDefaultBookmarks();
      this.loadIntruders();
      DimenUtil.setDirectory(PathUtils.getDirectory());
   }

   public void loadIntruders() {
      // Results are delivered on the main thread. The subscription is registered with the
      // presenter when it starts.
      DataStream.create((emitter) -> {
         queryIntruders(emitter);
      }).observeOn(SchedulerProvider.mainThread()).subscribe(new CompletionSubscriber<List<IntruderShoot>>(this.view, true) {
         @Override
         public void onNext(List<IntruderShoot> t) {
            super.onNext(t);
            ((IntruderView)IntruderListPresenter.this.view).showIntruders(t);
         }

         @Override
         public void onSubscribe(SubscriptionHandle handle) {
            super.onSubscribe(handle);
            IntruderListPresenter.this.addSubscription(handle);
         }
      });
   }

   /**
    * Each call starts a new thread.
    */
   public void loadInBackground() {
      (new Thread(() -> {
         this.prepareData();
      })).start();
   }
}
