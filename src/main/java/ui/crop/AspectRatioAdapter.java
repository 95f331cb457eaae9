/*
 * Binds each ImgSizeScales row of the aspect-ratio list. It shows the row's name as the title and
 * picks an icon by matching the row's desc string. It highlights the row whose desc equals the
 * fragment's selectedScale. Selection lives in the fragment rather than the adapter, so after
 * changing selectedScale a caller must refresh the adapter, as AspectRatioItemListener does, for
 * the highlight to move.
 */
package ui.crop;

import android.content.Context;

import com.ai.lib.network.server.response_model.ImgSizeScales;
import com.example.aiart.DrawableIds;
import com.example.aiart.ViewIds;

import java.util.List;

import adapters.CommonAdapter;
import holders.ViewHolder;

public class AspectRatioAdapter
  extends CommonAdapter
{
  /**
   * The fragment whose selectedScale decides which row is drawn as selected.
   */
  public final CropFragment fragment;
  
  public AspectRatioAdapter(CropFragment cropFragment, Context context, int layoutId, List list)
  {
    super(context, layoutId, list);
    fragment = cropFragment;
  }
  
  @Override
  public void onBindViewHolder(ViewHolder holder, Object item, int position)
  {
    // Assumes the list holds only ImgSizeScales; any other element type fails here with a
    // ClassCastException.
    ImgSizeScales scales = (ImgSizeScales)item;
    int titleId = ViewIds.tv_aspect_title;
    holder.setText(titleId, scales.getName());
    // Desc is matched as an exact string. A desc matching none of the five values sets no image,
    // so a reused row keeps whatever icon it showed before.
    if (scales.getDesc().equals("3:4")) {
      holder.setImageResource(ViewIds.iv_aspect_radio, DrawableIds.selector_ic_aspect_ratio_3_4);
    } else if (scales.getDesc().equals("1:1")) {
      holder.setImageResource(ViewIds.iv_aspect_radio, DrawableIds.selector_ic_aspect_ratio_1_1);
    } else if (scales.getDesc().equals("9:16")) {
      holder.setImageResource(ViewIds.iv_aspect_radio, DrawableIds.selector_ic_aspect_ratio_9_16);
    } else if (scales.getDesc().equals("4:3")) {
      holder.setImageResource(ViewIds.iv_aspect_radio, DrawableIds.selector_ic_aspect_ratio_4_3);
    } else if (scales.getDesc().equals("16:9")) {
      holder.setImageResource(ViewIds.iv_aspect_radio, DrawableIds.crop_aspect_selecter_169);
    }
    ImgSizeScales selected = fragment.selectedScale;
    // Rows are compared by desc, not by object identity, so a separate ImgSizeScales with the same
    // desc still counts as selected. A null selectedScale leaves every row unselected.
    if ((selected != null) && (selected.getDesc().equals(scales.getDesc())))
    {
      // Icon and title are both flagged so that both state selectors switch together. The else
      // branch clears them because rows are reused.
      holder.setSelected(ViewIds.iv_aspect_radio, true);
      holder.setSelected(titleId, true);
    }
    else
    {
      holder.setSelected(ViewIds.iv_aspect_radio, false);
      holder.setSelected(titleId, false);
    }
  }
}
