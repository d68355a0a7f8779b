package event

/** Events the app posts on EventBus. */
sealed class AppEvent {
    /** Posted when the crop page finishes with its result for the media picker. */
    class PickerHolder : AppEvent()
}
