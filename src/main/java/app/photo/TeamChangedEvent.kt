package app.photo

/** Posted on EventBus when the team is renamed. */
class TeamChangedEvent {
    var teamName: String = ""
}
