/*
 * Shows a family group as a list with the head first and the members after, and picks the screen's
 * mode from whether an invitation member id was passed. With no id, getFamilyInfo(null) loads the
 * user's own group: if the user is the head (isMe), the invite controls show and non-head rows
 * open FamilyMemberDetailActivity; otherwise the quit control shows. With an id, the inviting
 * group shows with accept and refuse, and a successful join clears the id and reloads the user's
 * own group. Results arrive through the view model's LiveData, and answers tagged with an id other
 * than the current one are ignored.
 */
package com.torrovik.cgm.sejoycgm.vvm.homecare

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dallelor.tools.base.dialog.ClickListenerBean
import com.dallelor.tools.base.extend.loadSourceCircle
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.extend.setVisibilityByBoolean
import com.dallelor.tools.base.extend.setVisibilityByString
import com.dallelor.tools.base.util.UiUtilLib
import com.dallelor.tools.base.widget.DefaultAdapter
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.databinding.ActivityFamilyHomeBinding
import com.torrovik.cgm.sejoycgm.databinding.ItemFamilyNumberBinding
import com.torrovik.cgm.sejoycgm.dialog.DialogBuilder
import com.torrovik.cgm.sejoycgm.model.FamilyHomeResponse

/**
 * Cap on rows including the head: reaching it disables invite, and it is the second count argument
 * of the tip, e.g. 3 rows passes 3 and 10.
 */
private const val MAX_MEMBER = 10

/**
 * 家庭组：管理员在前的成员列表。管理员可以邀请成员、打开成员详情，其他成员可以退出。
 * 带 familyMemberId 打开（家庭组邀请消息）时显示邀请方的家庭组，可以接受或拒绝。
 */
class FamilyHomeActivity : BaseActivity<ActivityFamilyHomeBinding, FamilyViewModel>() {

    /**
     * 邀请消息里的成员 id。接受邀请后置空，之后显示自己的家庭组。
     */
    private var familyMemberId: String? = null

    /**
     * Set in showFamily before the rows are handed to the adapter, so each bind and click sees the
     * value for the family on screen.
     */
    private var isAdmin = false

    /**
     * Position 0 is always the head converted by showFamily, so position alone decides the role
     * label, the arrow and whether a tap opens details.
     */
    private val memberAdapter by lazy {
        object : DefaultAdapter<FamilyHomeResponse.SubjectFamilyMemberVO>(R.layout.item_family_number) {
            override fun onBind(holder: RecyclerView.ViewHolder, itemData: FamilyHomeResponse.SubjectFamilyMemberVO, position: Int) {
                val itemBinding = ItemFamilyNumberBinding.bind(holder.itemView)
                itemBinding.ivPhoto.loadSourceCircle(itemData.avatar, R.mipmap.ic_default_photo)
                // Falls back to the account only when nick is null; an empty nick still shows as
                // empty.
                itemBinding.tvName.text = itemData.nick ?: itemData.account
                itemBinding.tvRemark.text = itemData.remarkName
                // Remark and its splitter are shown or hidden together from the same remarkName.
                itemBinding.tvRemark.setVisibilityByString(itemData.remarkName)
                itemBinding.tvSplit.setVisibilityByString(itemData.remarkName)
                // The head is always the first row.
                itemBinding.tvRole.text = getString(if (position == 0) R.string.string_administrator else R.string.string_member)
                // Same condition as onItemClick, so the arrow appears exactly on the rows that
                // open.
                itemBinding.ivArrow.setVisibilityByBoolean(isAdmin && position != 0)
            }

            override fun onItemClick(holder: RecyclerView.ViewHolder, itemData: FamilyHomeResponse.SubjectFamilyMemberVO, position: Int) {
                if (isAdmin && position != 0) {
                    FamilyMemberDetailActivity.start(this@FamilyHomeActivity, itemData)
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Null when started without an id, which selects the user's own family.
        familyMemberId = intent.getStringExtra(PARAMS_FAMILY_MEMBER_ID)
        binding.rc.layoutManager = LinearLayoutManager(this)
        binding.rc.adapter = memberAdapter

        binding.tvInvite.onAvoidFastClick {
            FamilyInviteMemberActivity.starter(this)
        }
        binding.tvAccept.onAvoidFastClick {
            // After a successful join the id is null, so later taps do nothing.
            familyMemberId?.let { viewModel?.joinFamilyByMember(it) }
        }
        binding.tvRefuse.onAvoidFastClick {
            familyMemberId?.let { viewModel?.refuseFamilyByMember(it) }
        }
        binding.tvQuit.onAvoidFastClick {
            // Quit asks first; only tvConfirm calls quitFamily, and ldQuit then closes the screen.
            DialogBuilder.default(this, getString(R.string.string_quit), getString(R.string.string_quit_the_family_message))
                .addClickListener(ClickListenerBean.obtain(R.id.tvCancel, true))
                .addClickListener(ClickListenerBean.obtain(R.id.tvConfirm, true) { _, _ -> viewModel?.quitFamily() })
                .build().show()
        }
    }

    override fun initObserver() {
        // Each emission carries the family and the id it was requested with; e.g. after a join
        // sets the id to null, a late answer for the old invitation id no longer matches and is
        // skipped.
        viewModel?.ldFamilyInfo?.observe(this) { (family, requestedId) ->
            // An answer for an id this screen no longer shows is dropped.
            if (requestedId == familyMemberId) {
                showFamily(family)
            }
        }
        viewModel?.ldJoinFamily?.observe(this) {
            if (it == true) {
                // Cleared before the reload so the answer requested with null matches and the
                // screen switches from invitation to own-family mode.
                familyMemberId = null
                viewModel?.getFamilyInfo(null)
            }
        }
        viewModel?.ldRefuseFamily?.observe(this) {
            // Only true closes; a failed refusal leaves the invitation on screen.
            if (it == true) finish()
        }
        viewModel?.ldQuit?.observe(this) {
            if (it == true) finish()
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {
        viewModel?.getFamilyInfo(familyMemberId)
    }

    override fun onRestart() {
        super.onRestart()
        // Back from inviting a member or from a member's detail, so the list may have changed.
        viewModel?.getFamilyInfo(familyMemberId)
    }

    private fun showFamily(family: FamilyHomeResponse?) {
        val isInvited = familyMemberId != null
        // An invitation view never grants admin even when isMe is true; in the user's own family,
        // isMe false or null gives the normal member view.
        isAdmin = !isInvited && family?.isMe == true
        // The head becomes the first row; a null family gives no rows, and null members add none,
        // e.g. 2 members make 3 rows.
        val members = (family?.let { listOf(FamilyHomeResponse.SubjectFamilyMemberVO.familyHeadToMemberInfo(it)) } ?: emptyList()) +
                (family?.members ?: emptyList())

        // Head nick first, then account.
        val headName = family?.headNick ?: family?.headAccount ?: ""
        binding.tvFamilyName.text = getString(R.string.string_who_s_family, headName)
        binding.tvFamilyNumberTip.text = getString(R.string.string_family_current_member_count, members.size, MAX_MEMBER)
        binding.tvTip.text = getString(R.string.string_invite_member_tip, headName)
        // Nine rows still allow one more invite; at ten the button is disabled.
        binding.tvInvite.isEnabled = members.size < MAX_MEMBER

        // Exactly one of the three groups is visible: invitation, admin, or normal member.
        binding.groupInvite.setVisibilityByBoolean(isInvited)
        binding.groupAdmin.setVisibilityByBoolean(isAdmin)
        binding.groupNormal.setVisibilityByBoolean(!isInvited && !isAdmin)

        val photoSize = UiUtilLib.dp2px(40f).toInt()
        // showFamily runs on every load and restart, so old avatars are cleared before adding one
        // per row.
        binding.layoutPhotos.removeAllViews()
        members.forEach {
            val photo = ImageView(this)
            photo.loadSourceCircle(it.avatar, R.mipmap.ic_default_photo)
            binding.layoutPhotos.addView(photo, photoSize, photoSize)
        }
        memberAdapter.setData(members)
    }

    companion object {
        const val PARAMS_FAMILY_MEMBER_ID = "params_family_member_id"

        /**
         * Omitting familyMemberId opens the user's own family.
         */
        fun starter(context: Context, familyMemberId: String? = null) {
            context.safeStartIntent(Intent(context, FamilyHomeActivity::class.java).putExtra(PARAMS_FAMILY_MEMBER_ID, familyMemberId))
        }
    }
}
