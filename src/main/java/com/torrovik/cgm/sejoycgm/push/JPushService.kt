package com.torrovik.cgm.sejoycgm.push

import cn.jpush.android.service.JCommonService

/**
 * 激活 Push 的 Service
 */
class JPushService: JCommonService()
