package com.torrovik.cgm.sejoycgm.model

//关注
class MessageCenterFollowModel {

}
