/*
 * Both loadData and fetchRecommends go through one query, which asks the backend for the
 * AppRecommend rows and hands them to a Receiver for the matching screen. The answer arrives in
 * Bmob's callback. It is dropped when the view has gone, and otherwise ends the loading state
 * before the list or the error is delivered.
 */
package unnamed;

import android.content.Context;

import com.zalvatra.anzenbokusu.mvp.entity.AppRecommend;
import com.zalvatra.anzenbokusucal.R;

import java.util.List;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

/**
 * Loads the recommended apps from the backend's AppRecommend table, for the list screen
 * (loadData, answered through showList) and for the about screen (fetchRecommends, answered
 * through showAppRecommends). A failed query is reported through showError.
 */
public class AppRecommendPresenter extends BaseListPresenter<VaultViewBase, AppRecommend> {

    /**
     * Used only for the error text; it has to be set before a query can fail.
     */
    Context context;

    /**
     * Lets the two entry points share one query and differ only in where the result goes.
     */
    private interface Receiver {
        void receive(List<AppRecommend> recommends);
    }

    @SuppressWarnings("unchecked")
    public void loadData() {
        if (view != null) {
            view.showLoading();
        }
        // The view is cast when the answer arrives, so loadData needs a view that is an MvpView of
        // AppRecommend; otherwise the callback throws.
        query(recommends -> ((MvpView<AppRecommend>) view).showList(recommends));
    }

    /**
     * The view must be an AboutView. No loading state is shown here, but hideLoading is still
     * called when the answer comes.
     */
    public void fetchRecommends() {
        query(recommends -> ((AboutView) view).showAppRecommends(recommends));
    }

    private void query(final Receiver receiver) {
        BmobQuery<AppRecommend> query = new BmobQuery<>();
        // At most 50 rows are returned.
        query.setLimit(50);
        query.findObjects(new FindListener<AppRecommend>() {
            @Override
            public void done(List<AppRecommend> list, BmobException e) {
                // A view that went away while the query ran gets nothing, not even hideLoading.
                if (view == null) {
                    return;
                }
                view.hideLoading();
                if (e == null) {
                    receiver.receive(list);
                } else {
                    Logger.logError(e.toString());
                    view.showError(context.getString(R.string.error_msg, e.toString()));
                }
            }
        });
    }
}
