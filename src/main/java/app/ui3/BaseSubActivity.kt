package app.ui3

import androidx.appcompat.app.AppCompatActivity

/** Base of the subscription screens (SubMultiProductsActivity, PayVipUserInfoActivity). */
open class BaseSubActivity : AppCompatActivity()
