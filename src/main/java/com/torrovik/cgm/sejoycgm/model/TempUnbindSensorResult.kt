package com.torrovik.cgm.sejoycgm.model

/// <summary>
/// Temporary value object for unpairing status
/// </summary>
data class TempUnbindSensorResult(val result: Boolean, val isNeedConnect: Boolean)
