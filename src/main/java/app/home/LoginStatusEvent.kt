package app.home

/** Posted on EventBus when the team login state changes. */
class LoginStatusEvent {
    var loggedIn: Boolean = false
}
