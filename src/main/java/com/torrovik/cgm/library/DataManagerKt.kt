package com.torrovik.cgm.library

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors

//算法计算使用的单线程协程作用域
internal val calculationScope = CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher())
