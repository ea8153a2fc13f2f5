/*
 * Callback that receives the current list and the new list when items are updated.
 */
package garvovo.movies;

import java.util.List;

public interface ItemsListener {
    void onItemsUpdated(List currentList, List newList);
}
