/*
 * Closes the crop screen by finishing the host activity and logs the close tap. Taps are dropped
 * while s_2.g.g() returns true.
 */
package ui.crop;

import android.view.View;

import analytics.EventTracker;
import okio.s_2;

public class CropCloseClickListener
  implements View.OnClickListener
{
  public final CropFragment fragment;
  
  public CropCloseClickListener(CropFragment cropFragment)
  {
    fragment = cropFragment;
  }
  
  @Override
  public void onClick(View view)
  {
    // When this check is true, nothing is logged and the activity stays open.
    if (s_2.g.g()) {
      return;
    }
    EventTracker.AnalyticsTracker.logEvent("CropImgPgClsBtnClk");
    fragment.getActivity().finish();
  }
}
