package com.callaren.phonelogin.data

/**
 * Answer of both LoginApi calls. Code 200 is success; messageInfo carries the server's reason,
 * e.g. "H4002".
 */
class OneKeyLoginResultBean(val message: Message?) {
    class Message(val code: Int, val messageInfo: String?)
}
