package app.photo

/**
 * One row of the members tab: the header and member rows carry a team item, the header and name
 * rows an option (name, expiry). [item] is the member a remove acts on.
 */
class BaseClickListener(val team: TeamItem?, val option: OptionItem?) {
    val item: TeamItem?
        get() = team
}
