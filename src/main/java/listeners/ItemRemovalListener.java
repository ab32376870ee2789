/*
 * Callback that receives the position of an item that was removed.
 */
package listeners;

public interface ItemRemovalListener {

    void onItemRemoved(int pos);
}
