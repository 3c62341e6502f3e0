/*
 * Backend stand-in (stubs/server), people: follow/share links and family groups.
 */
package stubs.server

/** The account whose data a call reads: the caller, or the user named by followedId whom the caller follows. */
fun Call.subject(): Account {
    val id = qLong("followedId") ?: return user
    if (id != user.id && Db.links.none { it.sharerId == id && it.followerId == user.id }) fail("NO_PERMISSION", "You don't follow this user")
    return Db.accounts[id] ?: fail("ACCOUNT_NOT_FOUND", "Account not found")
}

fun familyOf(userId: Long) = Db.families.firstOrNull { f -> f.headId == userId || f.members.any { it.userId == userId && it.joined } }

/** People in the user's family, the user included. */
fun familySize(userId: Long) = familyOf(userId)?.let { f -> 1 + f.members.count { it.joined } } ?: 1
