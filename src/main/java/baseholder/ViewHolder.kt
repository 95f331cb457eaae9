package baseholder

import android.content.Context
import android.view.View

/** A row holder that finds its child views by id once and keeps them (baseadapter.ViewHolder's), with its context. */
class ViewHolder(val context: Context, contentView: View) : baseadapter.ViewHolder(contentView)
