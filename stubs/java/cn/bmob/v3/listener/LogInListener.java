// Stand-in for the Bmob SDK's LogInListener (not served here): the logged-in user, or an error.
// The user class is the listener's type argument, as in Bmob.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class LogInListener<T> {
    public abstract void done(T user, BmobException e);
}
