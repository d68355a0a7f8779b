package app.photo

/**
 * Posted on EventBus when team data changed: [updated] for the team's own info (its name),
 * [refresh] to reload the team's photo list.
 */
class TeamUpdateEvent {
    var updated: Boolean = false
    var refresh: Boolean = false
}
