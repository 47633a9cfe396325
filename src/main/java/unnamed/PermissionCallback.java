/*
 * Each callback is an empty default method, and the per-permission refusals forward along a chain,
 * so a caller can listen at any link. Overriding a link without calling its default cuts off the
 * links after it: overriding onDenied(String, int) means onPermissionRejected never runs.
 */
package unnamed;

import java.util.List;

/**
 * Results of a permission request. Every method has an empty default, so a caller overrides only
 * what it needs.
 * <p>
 * {@link Permissions} reports through onGranted and onDenied(List, boolean).
 * {@link PermissionRequest} reports each permission through onGuarantee, onDeny or
 * onPermanentDenied, then onFinish when all are granted or onClose when the user gave up. The
 * other names are the same calls under the names some screens use: onDeny reaches onDenied and
 * onPermissionRejected, onPermanentDenied reaches onPermissionPermanentDenied.
 */
public interface PermissionCallback {

    default void onGranted(List<String> permissions, boolean all) {
    }

    /**
     * This overload is distinct from onDenied(String, int); the two never call each other.
     */
    default void onDenied(List<String> permissions, boolean never) {
    }

    default void onGuarantee(String permission, int position) {
    }

    default void onDeny(String permission, int position) {
        onDenied(permission, position);
    }

    default void onDenied(String permission, int position) {
        onPermissionRejected(permission, position);
    }

    default void onPermissionRejected(String permission, int position) {
    }

    default void onPermanentDenied(String permission, int position) {
        onPermissionPermanentDenied(permission, position);
    }

    default void onPermissionPermanentDenied(String permission, int position) {
    }

    default void onClose() {
    }

    default void onFinish() {
    }
}
