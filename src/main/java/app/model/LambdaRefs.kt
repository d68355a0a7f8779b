package app.model

import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Lambda

/**
 * Mutable holders for a suspend lambda and for success and failure lambdas, all null until set.
 */
class LambdaRefs {
    var continuation: SuspendLambda? = null
    var onSuccess: Lambda<*>? = null
    var onFailure: Lambda<*>? = null
}
