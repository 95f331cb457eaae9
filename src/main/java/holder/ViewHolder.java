package holder;

import android.view.View;

/**
 * A row holder that fills its views by id (baseadapter.ViewHolder's setters).
 */
public class ViewHolder extends baseadapter.ViewHolder {

    /**
     * Adds nothing; the setters and id lookups come from baseadapter.ViewHolder.
     */
    public ViewHolder(View itemView) {
        super(itemView);
    }
}
