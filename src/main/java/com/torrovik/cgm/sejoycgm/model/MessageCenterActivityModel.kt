package com.torrovik.cgm.sejoycgm.model

//活动信息
class MessageCenterActivityModel {
}
