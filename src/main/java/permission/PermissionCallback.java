package permission;

/**
 * Told when the user has read the tip that explains why a permission is asked for.
 */
public interface PermissionCallback {
    void onConfirm();
}
