package app.watermark

/** Posted on EventBus to have the watermark redrawn when [refresh] is set. */
class TimeUpdateEvent {
    var refresh: Boolean = false
}
