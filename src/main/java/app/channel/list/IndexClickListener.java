/*
 * Callback that receives the adapter position of a clicked row.
 */
package app.channel.list;

public interface IndexClickListener {
    void onItemClick(int position);
}
