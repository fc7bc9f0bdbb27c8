package cloudbook;

/**
 * Told which item of a cloud list was tapped.
 */
public interface CloudItemListener<T> {
    void onItemClick(T item);
}
