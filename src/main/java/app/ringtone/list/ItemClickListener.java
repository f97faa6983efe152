/*
 * Routes a click to its holder: action 0 calls onSettingsClicked, and any other value calls
 * onItemClicked; RingtoneViewHolder passes 0 and 1.
 */
package app.ringtone.list;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
  public final int action;
  public final RingtoneViewHolder holder;

  public ItemClickListener(RingtoneViewHolder holder, int action) {
    super();
    this.action = action;
    this.holder = holder;
  }

  @Override
  public void onClick(View view) {
    if (action == 0) {
      holder.onSettingsClicked();
    } else {
      holder.onItemClicked();
    }
  }
}
