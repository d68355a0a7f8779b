package app.model

import android.app.Dialog
import android.content.Context
import androidx.annotation.StyleRes

/** A plain dialog in the given style: the base of the subscription pages' dialogs. */
open class StyledDialog(context: Context, @StyleRes themeResId: Int) : Dialog(context, themeResId)
