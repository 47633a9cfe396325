/*
 * Presents safe boxes for reordering. On start, the list is loaded from VaultRepository inside an
 * Observable and handed to the view. moveSafeBox rewrites sort indices in the repository: adjacent
 * positions swap, and a longer move shifts the boxes in between by one. Afterwards a
 * FileChangedEvent is posted on the default EventBus.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.zalvatra.anzenbokusu.db.entity.SafeBox;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class SafeBoxSortPresenter extends BaseListPresenter<SafeBoxSortView, SafeBox> {

    /**
     * Used only to cast to Activity for the task id posted after a move, so it must hold an
     * Activity by then.
     */
    Context context;
    @Override
    public void onStart() {
        super.onStart();
        loadSafeBoxes();
    }

    private void loadSafeBoxes() {
        Observable.create((ObservableEmitter<List<SafeBox>> emitter) -> fetchSafeBoxes(emitter))
                .compose(RxSchedulers.ioToMain())
                .subscribe(new CompletionSubscriber<List<SafeBox>>(view, true) {
                    @Override
                    public void onNext(List<SafeBox> safeBoxList) {
                        super.onNext(safeBoxList);
                        SafeBoxSortPresenter.this.view.showSafeBoxes(safeBoxList);
                    }

                    @Override
                    public void onSubscribe(Disposable s) {
                        super.onSubscribe(s);
                        // The subscription is registered with the presenter through addDisposable.
                        SafeBoxSortPresenter.this.addDisposable(s);
                    }
                });
    }

    /**
     * Emits exactly one list and then completes. An exception from the repository is turned into
     * onError by Observable.create.
     */
    private static void fetchSafeBoxes(ObservableEmitter<List<SafeBox>> emitter) throws Exception {
        List<SafeBox> list = VaultRepository.getInstance().getSafeBoxList();
        emitter.onNext(list);
        emitter.onComplete();
    }

    public void moveSafeBox(int fromPos, int toPos) {
        SafeBox fromSafebox = VaultRepository.getInstance().findSafeBoxBySortIndex(fromPos);
        Logger.debug("fromSafebox: " + fromSafebox);
        SafeBox toSafebox = VaultRepository.getInstance().findSafeBoxBySortIndex(toPos);
        Logger.debug("toSafebox: " + toSafebox);
        // If either index matches no box, nothing is written and no event is posted.
        if (fromSafebox == null || toSafebox == null) {
            return;
        }
        
        // For example, a move from 3 to 4 just exchanges the two boxes' indices.
        if (isAdjacent(fromPos, toPos)) {
            swapSortIndex(fromSafebox, toSafebox, fromPos, toPos);
        } else {
            int direction = fromPos - toPos;
            // For example, a move from 5 to 2 fetches the boxes for 2..4 and renumbers them 3, 4,
            // 5, then sets the moved box to 2.
            if (direction > 0) {
                List<SafeBox> safeBoxList = VaultRepository.getInstance().getRecyclerBinBoxes(toPos, fromPos - 1);
                reindexRange(safeBoxList, true, fromPos, toPos);
                updateSortIndex(fromSafebox, toPos);
            } else if (direction < 0) {
                List<SafeBox> safeBoxList = VaultRepository.getInstance().getRecyclerBinBoxes(fromPos + 1, toPos);
                reindexRange(safeBoxList, false, fromPos, toPos);
                updateSortIndex(fromSafebox, toPos);
            } else if (fromPos == toPos) {
                List<SafeBox> safeBoxList = VaultRepository.getInstance().getSafeBoxList();
                reindexRange(safeBoxList, true, 0, 0);
            }
        }

        // The event carries the task id of the Activity in context.
        EventBus.getDefault()
                .post(new FileChangedEvent(((Activity) context).getTaskId()));
    }

    private void updateSortIndex(SafeBox fromSafebox, int toPos) {
        fromSafebox.setSortIndex(toPos);
        VaultRepository.getInstance().updateSafeBox(fromSafebox);
    }

    private void swapSortIndex(SafeBox fromSafebox, SafeBox toSafebox, int fromPos, int toPos) {
        fromSafebox.setSortIndex(toPos);
        toSafebox.setSortIndex(fromPos);
        VaultRepository.getInstance().updateSafeBox(fromSafebox);
        VaultRepository.getInstance().updateSafeBox(toSafebox);
    }

    /**
     * 重置排序序号
     */
    private void reindexRange(List<SafeBox> safeBoxList, boolean isAddOne, int fromPos, int toPos) {
        // A shift down starts just past the target (toPos + 1), while a shift up starts at the
        // vacated fromPos. Each box is then written back one at a time.
        int startPos = isAddOne ? toPos + 1 : fromPos;
        for (SafeBox safeBox : safeBoxList) {
            safeBox.setSortIndex(startPos++);
            VaultRepository.getInstance().updateSafeBox(safeBox);
        }
    }

    private boolean isAdjacent(int fromPos, int toPos) {
        return Math.abs(fromPos - toPos) == 1;
    }
}
