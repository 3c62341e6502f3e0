package com.torrovik.cgm.sejoycgm.model

//血糖信息
class MessageCenterGlucoseModel {

}
