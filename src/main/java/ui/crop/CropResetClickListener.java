package ui.crop;

import android.net.Uri;
import android.view.View;

import java.io.File;
import java.util.Locale;

import analytics.EventTracker;
import okio.s_2;

/**
 * The crop page's reset button (the CropFragment case of ChrisClickListener2, which waits on the
 * Christmas screens): reloads the photo and undoes the rotation.
 */
public class CropResetClickListener
  implements View.OnClickListener
{
  public final CropFragment fragment;

  public CropResetClickListener(CropFragment cropFragment)
  {
    fragment = cropFragment;
  }

  @Override
  public void onClick(View view)
  {
    // Returns before anything changes when s_2.g.g() holds, so the button keeps its state and no
    // event is logged.
    if (s_2.g.g()) {
      return;
    }
    // Disabled before the reload starts; nothing in this method turns it back on.
    fragment.refreshButton.setEnabled(false);
    String path = fragment.getFilePath();
    // Remote images are reloaded from their local copy, local ones from their own path.
    Uri uri;
    if (path.toLowerCase(Locale.getDefault()).startsWith("http")) {
      uri = Uri.fromFile(new File(fragment.originImagePath));
    } else if (Uri.parse(path).getScheme() != null) {
      uri = Uri.parse(path);
    } else {
      uri = Uri.fromFile(new File(path));
    }
    fragment.showCropImage(uri);
    EventTracker.AnalyticsTracker.logEvent("CropImgPgRotRestBtnClk");
  }
}
