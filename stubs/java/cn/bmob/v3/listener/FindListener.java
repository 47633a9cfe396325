// Stand-in for the Bmob SDK's FindListener (not served here): the matching rows (possibly none),
// or an error. The row class is the listener's type argument, as in Bmob.
package cn.bmob.v3.listener;

import java.util.List;

import cn.bmob.v3.exception.BmobException;

public abstract class FindListener<T> {
    public abstract void done(List<T> list, BmobException e);
}
