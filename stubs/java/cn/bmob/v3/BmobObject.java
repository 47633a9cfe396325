// Stand-in for the Bmob SDK's BmobObject (not served here): a row of a Bmob table (the class's
// simple name), kept by BmobStore on this machine. update() writes the object's non-null fields
// over the row; results reach the listener on the main looper.
package cn.bmob.v3;

import java.io.Serializable;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

public class BmobObject implements Serializable {
    private String objectId;
    private String createdAt;
    private String updatedAt;

    public String getObjectId() {
        return objectId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getTableName() {
        return BmobStore.tableOf(getClass());
    }

    /**
     * The row is written on the calling thread before update returns and only the listener is
     * posted, whereas the Bmob SDK sends the request over the network.
     */
    public void update(String objectId, final UpdateListener listener) {
        BmobException error = null;
        try {
            BmobStore.update(this, objectId);
        } catch (BmobException e) {
            error = e;
        }
        final BmobException result = error;
        BmobStore.deliver(() -> listener.done(result));
    }

    public void delete(final UpdateListener listener) {
        BmobException error = null;
        try {
            BmobStore.delete(getTableName(), objectId);
        } catch (BmobException e) {
            error = e;
        }
        final BmobException result = error;
        BmobStore.deliver(() -> listener.done(result));
    }

    void stamp(String objectId, String createdAt, String updatedAt) {
        this.objectId = objectId;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }
}
