/*
 * Handles the done tap. It makes the done view unclickable, then asks the crop view for a JPEG at
 * quality 90. The callback scales the cropped bitmap to the selected scale's pixel width and saves
 * a compressed copy under the app's external "crop" directory, named by the current millisecond
 * time. It then posts a CropDoneEvent carrying the save path and the fragment's source details.
 * Success, a save exception and a crop failure all end by finishing the activity.
 */
package ui.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;

import androidx.navigation.r_2;

import com.ai.lib.eventbus.CropDoneEvent;
import com.ai.lib.model.Constants;
import com.ai.lib.utils.AppGlobal;
import com.ai.lib.utils.ImageWatermarkUtils;
import com.example.aiart.ViewIds;
import com.yalantis.ucrop.callback.BitmapCropCallback;

import analytics.EventTracker;
import bus.EventDispatcher;

import java.io.File;

import okio.s_2;

public class CropDoneClickListener
  implements View.OnClickListener
{
  public final CropFragment fragment;
  
  public CropDoneClickListener(CropFragment cropFragment)
  {
    fragment = cropFragment;
  }
  
  @Override
  public void onClick(View view)
  {
    // The tap is ignored while s_2.g.g() returns true, so the done view stays clickable in that
    // case.
    if (s_2.g.g()) {
      return;
    }
    (fragment.cropContainer.findViewById(ViewIds.iv_done)).setClickable(false);
    // By this point the done view has been made unclickable, so further taps cannot start a second
    // crop. Nothing here makes it clickable again.
    fragment.cropImageView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 90, new BitmapCropCallback()
    {
      @Override
      public void onBitmapCropped(Uri resultUri, Bitmap bitmap, int offsetX, int offsetY, int imageWidth, int imageHeight)
      {
        CropFragment cropFragment = fragment;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        StringBuilder message = new StringBuilder();
        message.append("bitmap: width:");
        message.append(width);
        message.append(" height:");
        message.append(height);
        message.append(" des:");
        // The log includes selectedScale as JSON from r_2.a().toJson, so the target size can be
        // compared with the crop's actual size.
        message.append(r_2.a().toJson(cropFragment.selectedScale));
        Log.i("AiArtCropImageFragment", message.toString());
        Bitmap result;
        // scale the cropped bitmap to the width of the selected size
        if (width != cropFragment.selectedScale.getWidthPx())
        {
          message = new StringBuilder();
          message.append("bitmap: width:");
          message.append(width);
          message.append(" height:");
          message.append(height);
          message.append(" des:");
          message.append(r_2.a().toJson(cropFragment.selectedScale));
          Log.i("AiArtCropImageFragment", message.toString());
          // The factor is target width over actual width, applied to both axes to keep the shape.
          // For example, a target of 1024 and a crop 2048 wide give 0.5, so a height of 2732
          // becomes 1366.
          float scale = cropFragment.selectedScale.getWidthPx() / (width * 1.0F);
          Matrix matrix = new Matrix();
          matrix.postScale(scale, scale);
          // Filtering is on so the scaled image is smoothed. The source is recycled right after
          // because result is a new bitmap, and the old one must not be touched afterwards.
          result = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
          bitmap.recycle();
          String size = Formatter.formatFileSize(cropFragment.getContext(), result.getByteCount());
          message = new StringBuilder();
          message.append("bitmap: width:");
          message.append(result.getWidth());
          message.append(" height:");
          message.append(result.getHeight());
          message.append("length:");
          message.append(size);
          message.append(" des:");
          message.append(r_2.a().toJson(cropFragment.selectedScale));
          Log.i("AiArtCropImageFragment", message.toString());
        }
        else
        {
          // Only the width is compared, so a crop already at the target width is saved as is,
          // whatever its height.
          result = bitmap;
        }
        StringBuilder name = new StringBuilder();
        // Millisecond timestamps keep names distinct unless two saves happen in the same
        // millisecond.
        name.append(System.currentTimeMillis());
        name.append(".jpg");
        String fileName = name.toString();
        String savePath = AppGlobal.application.getExternalFilesDir("crop") + File.separator + fileName;
        try
        {
          // The size argument comes from Constants IMAGE_LENGTH. If this call throws, the event
          // below is never posted.
          ImageWatermarkUtils.INSTANCE.compressAndSave(result, Bitmap.CompressFormat.JPEG, Constants.Companion.getIMAGE_LENGTH(), savePath);
          // The event carries the crop source, the new file path, the original file path, the
          // selected scale's index and where the screen was opened from.
          EventDispatcher.getInstance().post(new CropDoneEvent(cropFragment.getCropFrom(), savePath, cropFragment.getFilePath(), cropFragment.selectedScale.getIndex(), cropFragment.getOpenFrom()));
          cropFragment.finishActivity();
        }
        catch (Exception e)
        {
          // The exception is only printed, so no event is posted. Execution still falls through to
          // the status log and the finish below.
          e.printStackTrace();
        }
        StringBuilder status = new StringBuilder();
        status.append("savePath:");
        status.append(savePath);
        status.append(" isExist:");
        // The logged flag is true only when savePath is non-empty and names an existing regular
        // file, which shows whether the save actually wrote anything.
        boolean empty = TextUtils.isEmpty(savePath);
        boolean exists = false;
        if (!empty)
        {
          File file = new File(savePath);
          if ((file.exists()) && (file.isFile())) {
            exists = true;
          }
        }
        status.append(exists);
        Log.i("AiArtCropImageFragment", status.toString());
        fragment.finishActivity();
      }
      
      @Override
      public void onCropFailure(Throwable throwable)
      {
        // On failure no event is posted and the activity is simply finished.
        throwable.printStackTrace();
        CropFragment cropFragment = fragment;
        cropFragment.finishActivity();
      }
    });
    // Logged as soon as the crop is requested, whatever its outcome.
    EventTracker.AnalyticsTracker.logEvent("CropImgPgDoneBtnClk");
  }
}
