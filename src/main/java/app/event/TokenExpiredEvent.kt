package app.event

/** Posted on EventBus when the server reports the team login token expired. */
class TokenExpiredEvent
