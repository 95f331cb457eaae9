/*
 * Watches touches on the crop view to redraw the overlay. On a press it invalidates the overlay.
 * On a release while the crop grid is showing, it hides the grid and redraws.
 */
package ui.crop;

import android.view.MotionEvent;
import android.view.View;

public final class CropViewTouchListener
  implements View.OnTouchListener
{
  public final CropFragment owner;
  
  public CropViewTouchListener(CropFragment fragment)
  {
    owner = fragment;
  }
  
  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    CropFragment fragment = owner;
    // 0 is ACTION_DOWN, 1 is ACTION_UP
    if ((event.getAction() & 0xFF) == 0)
    {
      fragment.overlayView.postInvalidate();
    }
    else if (((event.getAction() & 0xFF) == 1) && (fragment.overlayView.isShowCropGrid()))
    {
      fragment.overlayView.setShowCropGrid(false);
      fragment.overlayView.postInvalidate();
    }
    // Returning false lets the crop view go on handling the gesture itself.
    return false;
  }
}
