package com.torrovik.cgm.sejoycgm.model

//系统消息
class MessageCenterSystemModel {
}
