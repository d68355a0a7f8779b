/*
 * Pages through preview media in a ViewPager2, opening at the index passed as the "position"
 * argument, or 0 if it is absent. Pages come from the companion previewMedias list; onCreate
 * copies that list into medias, while the adapter and the page callback read the shared list
 * itself. Each page change records its index and reports that media and index to
 * pageSelectListener.
 */
package app.picker.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.media.picker.bean.ImageMedia
import com.media.picker.databinding.FragmentPreviewImageMediaBinding
import picker.adapter.PreviewAdapter

class PreviewImageFragment : Fragment() {
    companion object {
        val previewMedias = ArrayList<ImageMedia>()
    }

    private lateinit var viewBinding: FragmentPreviewImageMediaBinding

    /**
     * PreviewCountUpdater reads this adapter's itemCount as the total page count.
     */
    var pagerAdapter: PreviewAdapter? = null
    private var currentPosition: Int = 0

    var pageSelectListener: ((ImageMedia, Int) -> Unit)? = null

    private val medias = ArrayList<ImageMedia>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        medias.clear()
        medias.addAll(previewMedias)
        arguments?.let {
            currentPosition = it.getInt("position", 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentPreviewImageMediaBinding.inflate(inflater, container, false)
        return viewBinding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 初始化 ViewPager2
        if (pagerAdapter == null) {
            // Built only when none was set earlier, so an adapter supplied before the view exists
            // is kept.
            pagerAdapter = PreviewAdapter(previewMedias)
        }
        viewBinding.viewPager2.apply {
            offscreenPageLimit = 3  // 启用 3 页预加载
            adapter = pagerAdapter
            // Registered before setCurrentItem so that a jump to another page also reaches this
            // callback.
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    currentPosition = position
                    pageSelectListener?.invoke(previewMedias[position], currentPosition)
                }
            })
            // 设置初始位置
            setCurrentItem(currentPosition, false)
        }
    }

}
