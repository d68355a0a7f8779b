/*
 * Keeps a row's binding, so binding a position reaches its text view directly.
 */
package app.pay2

import androidx.recyclerview.widget.RecyclerView
import databinding.DanmakuItemBinding

class DanmakuViewHolder(val binding: DanmakuItemBinding) : RecyclerView.ViewHolder(binding.root)
