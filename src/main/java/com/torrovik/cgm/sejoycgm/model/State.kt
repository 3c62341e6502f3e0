package com.torrovik.cgm.sejoycgm.model

/**
 * Every value except InUse is a reason for unbinding.
 */
enum class State {
    EarlyUnbinding,   //过期解绑
    FaultUnbinding,    //故障解绑
    InUse,
    Unbinding,    //手动解绑
}
