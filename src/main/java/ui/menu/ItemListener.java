/*
 * Callback the menu invokes when a row is tapped, passing that row.
 */
package ui.menu;

public interface ItemListener {

    void onItemClick(MenuItem2 item);

}
