package com.tools.pay

import android.content.Context
import android.app.Dialog

/** The pay SDK's plain dialog base (bank-card form, loading spinner), in the SDK's dialog style. */
open class BankFormDialog(context: Context) : Dialog(context, R.style.SubDialogStyle)
