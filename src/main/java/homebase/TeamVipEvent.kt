package homebase

/** Posted on EventBus when the team VIP state may have changed, to refresh the VIP views. */
class TeamVipEvent
