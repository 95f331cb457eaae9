/*
 * Handles a tap on an aspect-ratio row. It looks up the scale at that position in the fragment's
 * ratio list and stores it as the fragment's selection when it differs from the current one. It
 * then applies the ratio, redraws the list so the adapter's highlight follows, enables the refresh
 * button and logs the chosen ratio name.
 */
package ui.crop;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ai.lib.network.server.response_model.ImgSizeScales;

import kotlin.Pair;

import adapters.ItemAdapter;
import analytics.EventTracker;

public class AspectRatioItemListener
  implements ItemAdapter.OnItemClickListener
{
  public final CropFragment fragment;
  
  public AspectRatioItemListener(CropFragment cropFragment)
  {
    fragment = cropFragment;
  }
  
  @Override
  public void onItemClick(View view, RecyclerView.ViewHolder holder, int position)
  {
    ImgSizeScales scales = fragment.getRatioList().get(position);
    // The selection is replaced only when its desc differs, but applyAspectRatio below still runs
    // on a repeat tap.
    if ((fragment.selectedScale == null) || (!scales.getDesc().equals(fragment.selectedScale.getDesc()))) {
      fragment.selectedScale = scales;
    }
    fragment.applyAspectRatio();
    fragment.ratioAdapter.notifyDataSetChanged();
    fragment.refreshButton.setEnabled(true);
    // selectedScale cannot be null here, because the branch above assigns it whenever it was null.
    EventTracker.AnalyticsTracker.logEvent("CropImgPgSelAspectRatio", new Pair<>("AspectRaio", fragment.selectedScale.getName()));
  }
  
  @Override
  public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position)
  {
    // Returning false leaves long presses unconsumed.
    return false;
  }
}
