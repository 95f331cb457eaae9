/*
 * Rotates the crop image 90 degrees clockwise and re-selects the ratio named by flipRatio. It then
 * enables the refresh button and logs the tap. Taps are ignored while s_2.g.g() returns true.
 */
package ui.crop;

import android.view.View;

import analytics.EventTracker;
import okio.s_2;

public class RotateRightClickListener
  implements View.OnClickListener
{
  public final CropFragment fragment;
  
  public RotateRightClickListener(CropFragment cropFragment)
  {
    fragment = cropFragment;
  }
  
  @Override
  public void onClick(View view)
  {
    if (s_2.g.g()) {
      return;
    }
    fragment.cropImageView.postRotate(90.0F);
    // Both rotation directions call the same flipRatio, since a quarter turn either way swaps the
    // frame's orientation.
    String ratio = fragment.flipRatio();
    fragment.selectRatioByDesc(ratio);
    fragment.refreshButton.setEnabled(true);
    EventTracker.AnalyticsTracker.logEvent("CropImgPgRotRightBtnClk");
  }
}
