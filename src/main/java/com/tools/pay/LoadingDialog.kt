/*
 * A non-cancelable dialog with a transparent background that spins a tinted loading image and
 * dismisses itself after a timeout. onStart starts the rotation and arms the timeout on
 * MainHandler. Calling show while the dialog is already visible only restarts the timeout. onStop
 * cancels both the animation and any pending timeout.
 */
package com.tools.pay

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.core.content.ContextCompat

/**
 * LoadingDialog
 *
 */
class LoadingDialog(context: Context) : BankFormDialog(context) {

	//动画对象
	private val rotationAnimator by lazy {
		// Lazy, so the animator is built on the first onStart, after rootContentView has been
		// initialized by the constructor even though it is declared below.
		ObjectAnimator.ofFloat(rootContentView, View.ROTATION, 0f, 360f).apply {
			duration = 2000 // 动画时长（毫秒）
			interpolator = LinearInterpolator() // 线性插值器，匀速旋转
			repeatMode = ObjectAnimator.RESTART // 重复模式（重新开始）
			repeatCount = ObjectAnimator.INFINITE // 无限循环
		}
	}

	override fun onStart() {
		super.onStart()
		rotationAnimator.start()
		MainHandler.handler.removeCallbacks(timeoutTask) // 取消可能存在的旧任务
		MainHandler.handler.postDelayed(timeoutTask, TIMEOUT_LENGTH) // 重新计时
	}

	override fun show() {
		if (!isShowing) {
			super.show()
		} else {
			// Each repeat show pushes dismissal a full 30 s later: shown at t=0 and again at t=20
			// s, it closes at t=50 s.
			MainHandler.handler.removeCallbacks(timeoutTask)
			MainHandler.handler.postDelayed(timeoutTask, TIMEOUT_LENGTH)
		}
	}
	override fun onStop() {
		super.onStop()
		rotationAnimator.cancel()
		MainHandler.handler.removeCallbacks(timeoutTask)
	}

	private val rootContentView: ImageView=ImageView(context).apply {
		setImageResource(R.drawable.pay_sdk_loading)
		setColorFilter(ContextCompat.getColor(context, R.color.pay_color_primary))
		// Runs during construction, making the image the dialog's entire content.
		setContentView(this)
	}


	private val timeoutTask = Runnable {
		// 超时自动关闭
		dismiss()
	}

	init {
		this.window?.apply {
			// Keeps the window sized to the image rather than the default dialog width.
			setLayout(WRAP_CONTENT, WRAP_CONTENT)
			// 设置背景透明
			setBackgroundDrawable(ColorDrawable())
			// 去除进入动画
			setWindowAnimations(0) // 无动画
		}
		// 禁止返回和点击外部关闭
		setCancelable(false)
		setCanceledOnTouchOutside(false)
	}
	companion object{
		// 超时时长（毫秒）
		private const val TIMEOUT_LENGTH = 30000L
	}
}
