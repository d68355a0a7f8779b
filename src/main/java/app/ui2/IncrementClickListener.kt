/*
 * Raises the number in one digit row by one on a plus tap, stopping at 20 with a toast, then
 * writes it to the field and hint text and passes it to the optional callback, mirroring
 * DecrementClickListener.
 */
package app.ui2

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.shot.DigitAdapter
import com.quarolia.truetimecamera.shot.DigitSettings

class IncrementClickListener(
    private val holder: DigitAdapter.DigitViewHolder,
    private val inputMethodManager: InputMethodManager,
    private val settings: DigitSettings.Config,
    private val onValueChanged: ((Int) -> Unit)?
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Empty text counts as 0, so the first tap on an empty field hides the keyboard and yields
        // 1.
        var currentValue = holder.binding.searchInput.text.toString().ifEmpty { "0" }.toInt()
        if (currentValue !in 2..20) {
            inputMethodManager.hideSoftInputFromWindow(holder.binding.searchInput.windowToken, 0)
        }
        // At 20 or above nothing changes; "20" keeps the keyboard open, while "21" also hides it.
        if (currentValue >= 20) {
            Toast.makeText(
                holder.itemView.context,
                holder.itemView.context.getString(R.string.digit_max, 20.toString()),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        currentValue += 1
        holder.binding.searchInput.setText(currentValue.toString())
        if (settings.isEditing) {
            holder.binding.searchInput.setSelection(holder.binding.searchInput.text.length)
        }
        holder.binding.hintText.text =
            holder.itemView.context.getString(R.string.digit_v, currentValue.toString())
        onValueChanged?.invoke(currentValue)
    }
}
