package com.torrovik.cgm.sejoycgm.vvm.homecare

/**
 * Private top-level constant, so it is visible only inside this file.
 */
private const val MAX_MEMBER = 10
