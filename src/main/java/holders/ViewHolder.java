package holders;

import android.view.View;

/** A list row with small setters for the views it holds, looked up by id (baseadapter.ViewHolder's). */
public class ViewHolder extends baseadapter.ViewHolder {

    /**
     * Adds nothing; the setters and id lookups come from baseadapter.ViewHolder.
     */
    public ViewHolder(View itemView) {
        super(itemView);
    }
}
