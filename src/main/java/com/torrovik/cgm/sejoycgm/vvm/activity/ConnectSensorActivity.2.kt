package com.torrovik.cgm.sejoycgm.vvm.activity

//校验时间误差
private const val TIME_DIFFERENCE = 30
//解析正则表达式
private const val regex = "^01[0-9]{14}.{37}[0-9A-D]{8}$"
