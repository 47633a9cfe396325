// Stand-in for the Bmob SDK's BmobQuery (not served here): finds rows of the listener's class's
// table (kept by BmobStore on this machine) whose fields equal the given values, at most the limit
// (10 unless set, as in Bmob). Results reach the listener on the main looper.
package cn.bmob.v3;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import cn.bmob.v3.listener.FindListener;

public class BmobQuery<T> {
    private final JsonObject where = new JsonObject();
    private int limit = 10;

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public BmobQuery<T> addWhereEqualTo(String key, Object value) {
        where.add(key, BmobStore.GSON.toJsonTree(value));
        return this;
    }

    @SuppressWarnings("unchecked")
    public void findObjects(final FindListener<T> listener) {
        // Rows are read from this machine before findObjects returns and the listener's exception
        // is always null, whereas the Bmob SDK queries its service over the network.
        Class<?> rowClass = BmobStore.typeArgument(listener, null);
        if (rowClass == null) {
            throw new IllegalArgumentException("FindListener needs its row class as type argument");
        }
        final List<T> rows = new ArrayList<>();
        for (JsonObject row : BmobStore.find(BmobStore.tableOf(rowClass), where, limit)) {
            rows.add((T) BmobStore.GSON.fromJson(row, rowClass));
        }
        BmobStore.deliver(() -> listener.done(rows, null));
    }
}
