package com.base.subscribe.bean

/** The pay channels a page offers (PaySdk channel codes, e.g. 0 WeChat, 1 Alipay). */
open class PayChanelConfig(val supportPayChanelList: List<Int>)
