// Stand-in for the Bmob SDK's BmobException (not served here): an error code and message as the
// Bmob service gives them (101 wrong account or password / object not found, 202 username taken,
// 203 email taken, 205 no user with that email, 206 user record changed without its session,
// 210 old password wrong, 301 bad email, 304 username or password empty).
package cn.bmob.v3.exception;

public class BmobException extends Exception {
    private final int errorCode;

    public BmobException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "errorCode:" + errorCode + ",errorMsg:" + getMessage();
    }
}
