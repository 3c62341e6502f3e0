/*
 * Backend stand-in (stubs/server), people: glucose warnings (own list, messages to followers), the
 * message center, feedback, follow/share links and requests, family groups.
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

private fun name(a: Account) = a.nick ?: a.account

private fun person(a: Account?) = linkedMapOf("account" to a?.account, "avatar" to a?.avatar, "nick" to a?.nick, "userId" to a?.id)

/** The trend of the latest reading over the 15 minutes before it (mg/dL per minute). */
private fun trend(rs: List<Reading>): String {
    val last = rs.lastOrNull() ?: return "none"
    val first = rs.first { it.measuredAt >= last.measuredAt - 15 * 60_000 }
    val minutes = (last.measuredAt - first.measuredAt) / 60_000.0
    val rate = if (minutes > 0) (last.value - first.value) / minutes else 0.0
    return when { rate >= 2 -> "rise_rapidly"; rate >= 1 -> "rise"; rate <= -2 -> "rapid_descent"; rate <= -1 -> "decline"; else -> "smooth" }
}

/** A share/follow list entry: the other person of [l], seen from the sharer ([share]) or the follower. */
private fun followDto(l: Link, share: Boolean): Map<String, Any?> {
    val other = Db.accounts[if (share) l.followerId else l.sharerId]
    val m = person(other) + linkedMapOf("createTime" to l.time.toString(), "remark" to if (share) l.sharerRemark else l.followerRemark,
        "source" to l.source, "userType" to "user")
    if (share || other == null) return m
    val rs = readingsOf(other.id).filter(::valid)
    return m + linkedMapOf("special" to l.special, "lastGlucoseValue" to rs.lastOrNull()?.value?.toDouble(), "glucoseTrend" to trend(rs),
        "glucoseTarget" to range(other) + ("userId" to other.id.toString()))
}

/** A follow request: "invite" (the caller shares with the target) or "follow" (the caller applies to follow the target). */
private fun Call.followRequest(kind: String?): Boolean {
    val type = kind ?: obj.need("applyType", "type")
    val ref = obj.str("handlerId", "handlerID", "target", "targetUserId", "account") ?: fail("PARAM_ERROR", "Missing handlerId")
    val target = ref.toLongOrNull()?.let { Db.accounts[it] } ?: Db.byAccount(ref) ?: fail("ACCOUNT_NOT_FOUND", "Account not found")
    if (target.id == user.id) fail("SELF_FOLLOW", "You can't follow yourself")
    val (sharer, follower) = if (type == "invite") user.id to target.id else target.id to user.id
    if (Db.links.any { it.sharerId == sharer && it.followerId == follower })
        fail("ALREADY_FOLLOWED", if (type == "invite") "This user already follows you" else "You already follow this user")
    Db.requests.removeIf { it.state == "pending" && it.applicantId == user.id && it.handlerId == target.id && it.type == type }
    Db.requests += FollowRequest(Db.nextId(), user.id, target.id, type, obj.str("handlerRemark", "remark"), obj.str("source") ?: "manual", System.currentTimeMillis())
    if (type == "invite") Db.message(target.id, 1021, "FOLLOW", "Invitation to follow", "${name(user)} invites you to follow their glucose")
    else Db.message(target.id, 1020, "FOLLOW", "Follow request", "${name(user)} asks to follow your glucose")
    return true
}

private val ownWarning = mapOf("severe_high" to 1002L, "severe_low" to 1003L, "high" to 1009L, "low" to 1010L)
private val followedWarning = mapOf("severe_high" to 1026L, "severe_low" to 1027L, "high" to 1028L, "low" to 1029L)
private val warningText = mapOf("severe_high" to "Severe high glucose", "severe_low" to "Severe low glucose", "high" to "High glucose", "low" to "Low glucose")

private fun memberDto(f: Family, m: FamilyMember): Map<String, Any?> = Db.accounts[m.userId].let {
    linkedMapOf("account" to it?.account, "avatar" to it?.avatar, "familyId" to f.id.toString(), "id" to m.id.toString(), "nick" to it?.nick,
        "sid" to m.userId.toString(), "status" to if (m.joined) "1" else "0", "remarkName" to m.remarkName)
}

private fun familyDto(f: Family?, me: Account, status: Int = 1): Map<String, Any?> {
    val head = f?.let { Db.accounts[it.headId] } ?: me
    return linkedMapOf("createTime" to f?.time?.toString(), "head" to head.id.toString(), "headAccount" to head.account,
        "headAvatar" to head.avatar, "headNick" to head.nick, "isMe" to (head.id == me.id), "familyMemberStatus" to status,
        "id" to f?.id?.toString(), "members" to f?.members.orEmpty().map { memberDto(f!!, it) })
}

private fun Call.myFamily() = familyOf(user.id) ?: fail("FAMILY_NOT_FOUND", "You are not in a family")
private fun Call.inviteRecord() = v("id").toLongOrNull()?.let { id -> Db.families.firstNotNullOfOrNull { f -> f.members.firstOrNull { it.id == id }?.let { f to it } } }
    ?.takeIf { (_, m) -> m.userId == user.id && !m.joined } ?: fail("INVITATION_NOT_FOUND", "Invitation not found")
/** In a family with others (as its head or a member). */
private fun inFamily(userId: Long) = familyOf(userId)?.let { it.headId != userId || it.members.any { m -> m.joined } } == true

fun socialRoutes(r: Router) {
    r.post("cgm/glucose/warning") { c ->
        c.body.asJsonArray.map { it.asJsonObject }.forEach { o ->
            val w = Warning(Db.nextId(), c.user.id, o.long("deviceId") ?: 0L, o.dbl("glucoseValue") ?: 0.0, o.need("warnTime"), o.need("warnType"))
            Db.warnings += w
            val text = warningText[w.warnType] ?: return@forEach
            Db.message(c.user.id, ownWarning.getValue(w.warnType), "GLUCOSE", text, "$text: %.0f mg/dL".format(w.value))
            Db.links.filter { it.sharerId == c.user.id }.forEach { l ->
                val who = l.followerRemark ?: name(c.user)
                Db.message(l.followerId, followedWarning.getValue(w.warnType), "GLUCOSE", "$who: $text", "$who: $text, %.0f mg/dL".format(w.value),
                    mapOf("targetUserId" to c.user.id.toString()))
            }
        }
        true
    }
    r.get("cgm/glucose/warning/app/page") { c ->
        val types = c.q("warnType")?.split(',')?.map { it.trim() }
        val ws = Db.warnings.filter { it.userId == c.user.id && (types == null || it.warnType in types) }.sortedByDescending { it.warnTime.toLongOrNull() }
        page(ws, c.qLong("pageNum"), c.qLong("pageSize")) { w ->
            person(c.user) + linkedMapOf("createId" to w.userId, "deviceId" to w.deviceId, "firstName" to c.user.firstName, "glucoseValue" to w.value,
                "id" to w.id, "lastName" to c.user.lastName, "warnTime" to w.warnTime, "warnType" to w.warnType)
        }
    }

    r.get("notification/message") { c ->
        val sub = c.q("subcategory")?.takeUnless { it == "DEFAULT" }
        val ms = Db.messages.filter { it.userId == c.user.id && (sub == null || it.subcategory == sub) && (c.qLong("bizType") ?: it.bizType) == it.bizType }
            .sortedByDescending { it.id }
        page(ms, c.qLong("pageNum"), c.qLong("pageSize")) { m ->
            linkedMapOf("id" to m.id.toString(), "bizType" to m.bizType, "subcategory" to m.subcategory, "title" to m.title, "content" to m.content,
                "contentParamJson" to m.params?.let { StubServer.gson.toJson(it) }, "sendTime" to m.time.toString(), "createTime" to m.time.toString(),
                "status" to if (m.read) "read" else "unread")
        }
    }
    r.put("notification/message") { c ->
        Db.message(c.user.id, c.obj.long("bizType") ?: 0L, c.obj.str("subCategory", "subcategory") ?: "DEFAULT", c.obj.str("title") ?: "", c.obj.str("content") ?: "")
        true
    }
    r.get("notification/message/unread") { c -> Db.messages.any { it.userId == c.user.id && !it.read } }
    r.delete("notification/message/unread") { c -> Db.messages.filter { it.userId == c.user.id }.forEach { it.read = true }; true }
    r.post("cgm/feedback") { c ->
        Db.feedback += Feedback(c.user.id, c.obj.str("content", "feedbackDescription"), c.obj.need("feedbackType"), c.obj.str("images", "feedbackImageUrls"), System.currentTimeMillis())
        true
    }

    r.get("cgm/follow/page") { c ->
        val me = c.user.id
        val share = c.q("share") == "true"
        val t = c.qLong("targetUserId")
        val ls = Db.links.filter { (if (share) it.sharerId else it.followerId) == me && (t == null || (if (share) it.followerId else it.sharerId) == t) }
            .filter { c.q("special") != "true" || it.special }.sortedByDescending { it.time }
        page(ls, c.qLong("pageNum"), c.qLong("pageSize")) { followDto(it, share) }
    }
    r.put("cgm/follow") { c ->
        val t = c.obj.long("targetUserId") ?: fail("PARAM_ERROR", "Missing targetUserId")
        val share = c.obj.bool("share") == true
        val me = c.user.id
        val l = Db.links.firstOrNull { if (share) it.sharerId == me && it.followerId == t else it.sharerId == t && it.followerId == me }
            ?: fail("FOLLOW_NOT_FOUND", "No such follow")
        c.obj.str("remark")?.let { if (share) l.sharerRemark = it else l.followerRemark = it }
        if (!share) c.obj.bool("special")?.let { sp -> if (sp) Db.links.filter { it.followerId == me }.forEach { it.special = false }; l.special = sp }
        true
    }
    r.put("cgm/follow/cancel/{id}") { c ->
        Db.links.removeIf { it.sharerId == c.v("id").toLongOrNull() && it.followerId == c.user.id } || fail("FOLLOW_NOT_FOUND", "No such follow")
    }
    r.put("cgm/follow/share/cancel/{id}") { c ->
        Db.links.removeIf { it.sharerId == c.user.id && it.followerId == c.v("id").toLongOrNull() } || fail("FOLLOW_NOT_FOUND", "No such follow")
    }
    r.post("cgm/follow/request") { c -> c.followRequest(null) }
    r.post("cgm/follow") { c -> c.followRequest("invite") }
    r.post("cgm/follow/apply") { c -> c.followRequest("follow") }
    r.get("cgm/follow/request/page") { c ->
        val sent = c.q("request") == "true"
        val rs = Db.requests.filter { (if (sent) it.applicantId else it.handlerId) == c.user.id }.sortedByDescending { it.id }
        page(rs, c.qLong("pageNum"), c.qLong("pageSize")) { q ->
            person(Db.accounts[if (sent) q.handlerId else q.applicantId]) + linkedMapOf("createTime" to q.time.toString(),
                "remark" to if (sent) q.remark else null, "requestType" to q.type, "source" to q.source, "state" to q.state,
                "updateTime" to q.updateTime.toString(), "id" to q.id)
        }
    }
    r.post("cgm/follow/agree/{id}/{accept}") { c ->
        val q = Db.requests.firstOrNull { it.id == c.v("id").toLongOrNull() && it.handlerId == c.user.id } ?: fail("REQUEST_NOT_FOUND", "Request not found")
        if (q.state != "pending") fail("REQUEST_HANDLED", "This request has already been handled")
        q.state = if (c.v("accept") == "1") "accept" else "refuse"
        q.updateTime = System.currentTimeMillis()
        if (q.state == "accept") {
            val (sharer, follower) = if (q.type == "invite") q.applicantId to q.handlerId else q.handlerId to q.applicantId
            if (Db.links.none { it.sharerId == sharer && it.followerId == follower }) Db.links += Link(sharer, follower, q.source, q.updateTime).apply {
                if (q.type == "invite") sharerRemark = q.remark else followerRemark = q.remark
            }
        }
        true
    }

    r.get("ac/subject/family") { c -> familyDto(familyOf(c.user.id), c.user) }
    r.get("ac/subject/family/{id}") { c ->
        val (f, m) = c.v("id").toLongOrNull()?.let { id -> Db.families.firstNotNullOfOrNull { f -> f.members.firstOrNull { it.id == id }?.let { f to it } } }
            ?: fail("FAMILY_NOT_FOUND", "Family not found")
        if (m.userId != c.user.id && familyOf(c.user.id) != f) fail("NO_PERMISSION", "Not your family")
        familyDto(f, c.user, if (m.joined) 1 else 0)
    }
    r.put("ac/subject/family/member/invest") { c ->
        val target = c.obj.long("sid")?.let { Db.accounts[it] } ?: fail("ACCOUNT_NOT_FOUND", "Account not found")
        val f = familyOf(c.user.id) ?: Family(Db.nextId(), c.user.id, System.currentTimeMillis()).also { Db.families += it }
        if (f.headId != c.user.id) fail("NOT_FAMILY_HEAD", "Only the family head can invite members")
        if (target.id == c.user.id) fail("PARAM_ERROR", "You can't invite yourself")
        val old = f.members.firstOrNull { it.userId == target.id }
        if (old?.joined == true) fail("ALREADY_MEMBER", "This user is already a member of your family")
        if (inFamily(target.id)) fail("IN_OTHER_FAMILY", "This user is already in a family")
        val m = old?.apply { remarkName = c.obj.str("remarkName") } ?: FamilyMember(Db.nextId(), target.id, c.obj.str("remarkName"), System.currentTimeMillis()).also { f.members += it }
        Db.message(target.id, 1022, "FOLLOW", "Family invitation", "${name(c.user)} invites you to join their family", mapOf("familyMemberId" to m.id.toString()))
        true
    }
    r.post("ac/subject/family/member/{id}") { c ->
        val (f, m) = c.inviteRecord()
        if (inFamily(c.user.id)) fail("IN_OTHER_FAMILY", "You are already in a family")
        Db.families.removeIf { it.headId == c.user.id }
        m.joined = true
        f.members.removeIf { it !== m && it.userId == c.user.id }
        true
    }
    r.post("ac/subject/family/member/refuse/{id}") { c -> val (f, m) = c.inviteRecord(); f.members.remove(m) }
    r.delete("ac/subject/family/member/{id}") { c ->
        val f = c.myFamily()
        val sid = c.v("id").toLongOrNull()
        if (f.headId != c.user.id && sid != c.user.id) fail("NOT_FAMILY_HEAD", "Only the family head can remove members")
        f.members.removeIf { it.userId == sid } || fail("MEMBER_NOT_FOUND", "Member not found")
    }
    r.put("ac/subject/family/member/remark") { c ->
        val m = c.myFamily().members.firstOrNull { it.userId == c.obj.long("sid") } ?: fail("MEMBER_NOT_FOUND", "Member not found")
        m.remarkName = c.obj.str("remarkName")
        true
    }
    r.put("ac/subject/family/quit") { c ->
        val f = c.myFamily()
        if (f.headId == c.user.id) Db.families.remove(f) else f.members.removeIf { it.userId == c.user.id }
        true
    }
}
