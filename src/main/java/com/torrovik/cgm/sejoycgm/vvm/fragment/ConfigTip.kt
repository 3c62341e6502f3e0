package com.torrovik.cgm.sejoycgm.vvm.fragment

//数据解析完的延时回调
private const val TAG_POST_DEALY_PARSE_UI = "tag_post_dealy_parse_ui"
